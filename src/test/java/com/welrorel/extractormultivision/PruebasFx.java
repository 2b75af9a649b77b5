package com.welrorel.extractormultivision;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrorel.cfdicore.ux.extractor.OpenExtractor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Arranca JavaFX una vez, escribe la configuración de CFDi que leen las pruebas y ejecuta tareas en
 * el hilo de JavaFX.
 */
public class PruebasFx {

    /**
     * Puerto 9000: sólo pend/a y pend/b están en sucursales y empresas habilitadas; pend/a aparece
     * dos veces.
     */
    private static final String CONFIG_CFDI = "<configuracionCFDi puertoApp='9000'><database base='cfdi'/>"
            + "<empresa puertos='9000'><sucursal puertos='9100 9000'><txtPendientes>pend/a</txtPendientes>"
            + "<txtPendientes>pend/b</txtPendientes></sucursal><sucursal puertos='9100'><txtPendientes>pend/x</txtPendientes>"
            + "</sucursal></empresa><empresa puertos='9100'><sucursal puertos='9000'><txtPendientes>pend/y</txtPendientes>"
            + "</sucursal></empresa><empresa puertos='9000'><sucursal puertos='9000'><txtPendientes>pend/a</txtPendientes>"
            + "</sucursal></empresa></configuracionCFDi>";

    /**
     * Every test class calls this. Old pend folders are deleted so the monitors see only files
     * from this run.
     */
    public static void iniciar() throws Exception {
        if (Files.exists(Path.of("pend"))) {
            try (Stream<Path> viejos = Files.walk(Path.of("pend"))) {
                // Reverse order deletes the files inside a folder before the folder itself.
                viejos.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(Path.of("Sistema"));
        // The configuration is rewritten on each call, so a test that changed it does not affect
        // the next one.
        Files.writeString(Path.of("Sistema", "configCFDi.xml"), CONFIG_CFDI);
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException yaArrancado) {
            // Otra clase de pruebas ya lo arrancó.
        }
        // Without this, closing the last test window would end JavaFX for the remaining tests.
        Platform.setImplicitExit(false);
    }

    public static <T> T enFx(Callable<T> tarea) throws Exception {
        FutureTask<T> futuro = new FutureTask<>(tarea);
        Platform.runLater(futuro);
        // This waits at most 10 s; an exception from the task comes back wrapped in an
        // ExecutionException. Called from the JavaFX thread, it can only time out, because the
        // task is queued behind the wait.
        return futuro.get(10, TimeUnit.SECONDS);
    }

    public static void enFx(Runnable tarea) throws Exception {
        enFx(Executors.callable(tarea));
    }

    public static void esperar(Callable<Boolean> condicion) throws Exception {
        // This polls about every 100 ms for up to roughly 10 s. The final assert makes a timeout
        // fail the test.
        for (int i = 0; i < 100 && !enFx(condicion); i++) {
            Thread.sleep(100);
        }
        assertTrue(enFx(condicion));
    }

    /**
     * Las ventanas visibles con ese título.
     */
    public static List<Stage> ventanas(String titulo) {
        return Window.getWindows().stream()
                .filter(w -> w instanceof Stage && titulo.equals(((Stage) w).getTitle()))
                .map(w -> (Stage) w)
                .collect(Collectors.toList());
    }

    /**
     * La controladora unida a su ventana, ya visible, como la une el plugin.
     */
    public static ExtractorMultiVisionController abrirExtractor() throws Exception {
        ExtractorMultiVisionController controller = new ExtractorMultiVisionController();
        enFx(() -> new OpenExtractor().openExtractor(controller, "Extractor de prueba").show());
        return controller;
    }

    /**
     * Los monitores vivos; cada hilo lleva el nombre de su carpeta.
     */
    static Set<Thread> monitores() {
        // Threads are chosen by class, not by name, and finished ones are left out.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof DirectoryWatcherMultiVision && t.isAlive())
                .collect(Collectors.toSet());
    }

}
