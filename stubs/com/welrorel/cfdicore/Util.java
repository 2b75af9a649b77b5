package com.welrorel.cfdicore;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;

/**
 * Sustituto de la biblioteca del programa anfitrión: utilerías que usa el plugin.
 */
public class Util {

    /**
     * El logo del anfitrión no se tiene: una imagen en blanco ocupa su lugar.
     */
    public static Image getLogoCorasa() {
        return new WritableImage(16, 16);
    }

    /**
     * Convierte una imagen (PNG, por ejemplo) escrita en Base64 en una imagen de JavaFX.
     */
    public static Image b64ToImage(String b64) {
        return new Image(new ByteArrayInputStream(Base64.getDecoder().decode(b64)));
    }

    /**
     * Indica si el texto es un número entero; null y vacío no lo son.
     */
    public static boolean isEntero(String texto) {
        try {
            Integer.parseInt(texto);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
