package com.welrorel.cfdicore.plugins;

import java.io.IOException;

import javafx.scene.image.Image;
import javafx.scene.input.KeyCombination;

/**
 * Sustituto de la biblioteca del programa anfitrión: interfaz con la que el anfitrión carga un
 * plugin y lo pone en su menú.
 */
public interface CorasaPlugin {

    void inicializar() throws Exception;

    void detener();

    String getNombrePlugin();

    Image getIcono() throws IOException;

    KeyCombination getAccelerator();

}
