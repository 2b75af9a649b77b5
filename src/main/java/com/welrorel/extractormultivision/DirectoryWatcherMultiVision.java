package com.welrorel.extractormultivision;

import com.welrorel.cfdicore.DirectoryWatcher;
import com.welrorel.cfdicore.ux.OpenCorasaDialogs;
import com.welrorel.cfdicore.ux.extractor.ExtractorProperties;
import com.welrorel.cfdicore.ux.extractor.TablaExtractor;

import java.io.File;

import javafx.application.Platform;

import org.apache.log4j.Logger;

/**
 * Clase de monitoreo de directorios del extractor Multi Vision. Esta clase
 * se encarga de obtener un objeto que se pueda poner dentro de la tabla.
 */
public class DirectoryWatcherMultiVision extends DirectoryWatcher {

    private final Logger logger = Logger.getLogger(DirectoryWatcherMultiVision.class);
    private final ExtractorProperties properties;

    DirectoryWatcherMultiVision(ExtractorProperties properties, String pend) {
        super(pend);
        this.properties = properties;
    }

    /**
     * Procesa un documento y transforma a un registro de extractor
     *
     * @param documento Documento a procesar
     */
    public void procesarDocumentoAgregado(File documento) {
        // Runs on the watcher thread, so every change to JavaFX properties is posted through
        // Platform.runLater instead of being made directly.
        try {
            // Only files ending in ".xml", in any letter case, are converted; any other added file
            // is ignored, though the finally block still re-enables stop.
            if (documento.getName().toLowerCase().endsWith(".xml")) {
                Platform.runLater(() -> properties.disableStopProperty().setValue(true));
                TablaExtractor tabla = new XML2TXT(documento).procesar();

                // The row is added only after a conversion that did not throw, so a failed
                // document leaves no partial entry in the table.
                Platform.runLater(() -> properties.registrosProperty().getValue().add(tabla));
            }
        } catch (Exception e) {
            logger.error("Error en el monitor de carpetas en el documento: " + documento.getName(), e);
            OpenCorasaDialogs.openStackTrace("Error en el monitor de carpetas en el documento: " + documento.getName(), e);
        } finally {
            // Re-enabling stop sits in finally so the button is not left disabled when the
            // conversion throws.
            Platform.runLater(() -> properties.disableStopProperty().setValue(false));
        }
    }

    @Override
    public void procesarDocumentoModificado(File documento) {
    }

    @Override
    public void procesarDocumentoEliminado(File documento) {
    }

}
