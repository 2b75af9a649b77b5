package com.welrorel.cfdicore.ux;

import java.io.PrintWriter;
import java.io.StringWriter;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.TextArea;

import org.apache.log4j.Logger;

/**
 * Sustituto de la biblioteca del programa anfitrión: diálogo de error con la traza de la
 * excepción.
 */
public class OpenCorasaDialogs {

    private static final Logger logger = Logger.getLogger(OpenCorasaDialogs.class);

    /**
     * Registra el error y muestra el diálogo sin esperar a que se cierre; lo publica con
     * Platform.runLater, porque también se llama desde otros hilos.
     */
    public static void openStackTrace(String mensaje, Exception ex) {
        logger.error(mensaje, ex);
        StringWriter traza = new StringWriter();
        ex.printStackTrace(new PrintWriter(traza));
        Platform.runLater(() -> {
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Error");
            alert.setHeaderText(mensaje);
            alert.getDialogPane().setContent(new TextArea(traza.toString()));
            alert.show();
        });
    }

}
