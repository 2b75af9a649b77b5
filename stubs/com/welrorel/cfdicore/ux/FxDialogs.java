package com.welrorel.cfdicore.ux;

import javafx.scene.control.Alert;
import javafx.stage.Window;

/**
 * Sustituto de la biblioteca del programa anfitrión: diálogos de mensaje.
 */
public class FxDialogs {

    /**
     * Muestra un mensaje sobre la ventana dueña y espera a que se cierre.
     */
    public static void messageDialog(Window owner, String titulo, String encabezado, String contenido, Alert.AlertType tipo) {
        Alert alert = new Alert(tipo, contenido);
        alert.initOwner(owner);
        alert.setTitle(titulo);
        alert.setHeaderText(encabezado);
        alert.showAndWait();
    }

}
