package com.welrorel.cfdicore.ux.extractor;

import javafx.scene.control.TableView;

/**
 * Sustituto de la biblioteca del programa anfitrión: el controlador de la ventana del extractor,
 * que OpenExtractor une a su tabla y a sus botones.
 */
public abstract class ExtractorController {

    public ExtractorProperties properties;
    public TableView<TablaExtractor> tabla;

    public abstract void inicializarConfiguracion();

    public abstract void play();

    public abstract void stop();

    public abstract void config();

}
