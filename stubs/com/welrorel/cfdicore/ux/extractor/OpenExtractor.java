package com.welrorel.cfdicore.ux.extractor;

import com.welrorel.cfdicore.Util;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

/**
 * Sustituto de la biblioteca del programa anfitrión: construye la ventana del extractor, con la
 * tabla de documentos convertidos y los botones Play, Stop y Configurar.
 */
public class OpenExtractor {

    private static final String[][] COLUMNAS = {{"Archivo", "archivo"}, {"Serie-Folio", "serieFolio"},
            {"RFC receptor", "rfcReceptor"}, {"Total", "total"}, {"Impresora", "impresora"}, {"Vencimiento", "vencimiento"}};

    /**
     * Da al controlador sus propiedades y su tabla, llama a inicializarConfiguracion() y devuelve
     * la ventana sin mostrarla.
     */
    public Stage openExtractor(ExtractorController controller, String titulo) {
        controller.properties = new ExtractorProperties();
        controller.tabla = new TableView<>();
        controller.tabla.itemsProperty().bind(controller.properties.registrosProperty());
        for (String[] columna : COLUMNAS) {
            TableColumn<TablaExtractor, String> tc = new TableColumn<>(columna[0]);
            tc.setCellValueFactory(new PropertyValueFactory<>(columna[1]));
            controller.tabla.getColumns().add(tc);
        }
        Button play = new Button("Play");
        play.setOnAction(e -> controller.play());
        play.disableProperty().bind(controller.properties.disablePlayProperty());
        Button stop = new Button("Stop");
        stop.setOnAction(e -> controller.stop());
        stop.disableProperty().bind(controller.properties.disableStopProperty());
        Button configurar = new Button("Configurar");
        configurar.setOnAction(e -> controller.config());
        controller.inicializarConfiguracion();

        Stage stage = new Stage();
        stage.setTitle(titulo);
        stage.getIcons().add(Util.getLogoCorasa());
        stage.setScene(new Scene(new BorderPane(controller.tabla, new HBox(8, play, stop, configurar), null, null, null), 720, 400));
        return stage;
    }

}
