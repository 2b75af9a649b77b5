package com.welrorel.cfdicore;

import com.welrorel.cfdicore.ux.OpenCorasaDialogs;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

/**
 * Sustituto de la biblioteca del programa anfitrión: hilo que vigila una carpeta (la crea si no
 * existe) y entrega cada archivo creado, modificado o eliminado en ella, con su ruta completa, al
 * método que le corresponde. El hilo lleva el nombre de la carpeta.
 */
public abstract class DirectoryWatcher extends Thread {

    private final Path carpeta;

    public DirectoryWatcher(String carpeta) {
        super(carpeta);
        this.carpeta = Paths.get(carpeta).toAbsolutePath();
        setDaemon(true);
    }

    public abstract void procesarDocumentoAgregado(File documento);

    public abstract void procesarDocumentoModificado(File documento);

    public abstract void procesarDocumentoEliminado(File documento);

    @Override
    public void run() {
        try (WatchService servicio = FileSystems.getDefault().newWatchService()) {
            Files.createDirectories(carpeta);
            carpeta.register(servicio, StandardWatchEventKinds.ENTRY_CREATE,
                    StandardWatchEventKinds.ENTRY_MODIFY, StandardWatchEventKinds.ENTRY_DELETE);
            while (!isInterrupted()) {
                WatchKey llave = servicio.take();
                for (WatchEvent<?> evento : llave.pollEvents()) {
                    if (evento.kind() == StandardWatchEventKinds.OVERFLOW) {
                        continue;
                    }
                    File documento = carpeta.resolve((Path) evento.context()).toFile();
                    if (evento.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
                        esperarCopia(documento);
                        procesarDocumentoAgregado(documento);
                    } else if (evento.kind() == StandardWatchEventKinds.ENTRY_MODIFY) {
                        procesarDocumentoModificado(documento);
                    } else {
                        procesarDocumentoEliminado(documento);
                    }
                }
                llave.reset();
            }
        } catch (InterruptedException | ClosedWatchServiceException e) {
            // detener() terminó el hilo.
        } catch (IOException e) {
            OpenCorasaDialogs.openStackTrace("Error al vigilar la carpeta " + carpeta, e);
        }
    }

    /**
     * Espera a que el tamaño del archivo deje de cambiar, para no leer a medias uno que aún se
     * está copiando.
     */
    private void esperarCopia(File documento) throws InterruptedException {
        long tamano;
        do {
            tamano = documento.length();
            Thread.sleep(300);
        } while (tamano != documento.length());
    }

    public void detener() {
        interrupt();
    }

}
