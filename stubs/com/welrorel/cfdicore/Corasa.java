package com.welrorel.cfdicore;

import com.welrorel.cfdicore.plugins.CorasaPlugin;
import com.welrorel.cfdicore.ux.OpenCorasaDialogs;

import java.util.LinkedHashSet;
import java.util.Set;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import org.apache.log4j.BasicConfigurator;

/**
 * Sustituto del programa anfitrión: su ventana principal, con un menú que tiene una entrada por
 * cada plugin nombrado por su clase en la línea de órdenes.
 */
public class Corasa {

    public static void main(String[] args) {
        BasicConfigurator.configure();
        Application.launch(Ventana.class, args);
    }

    /**
     * Va aparte de main, porque Java no arranca desde el classpath una clase principal que sea
     * una Application.
     */
    public static class Ventana extends Application {

        private final Set<CorasaPlugin> iniciados = new LinkedHashSet<>();

        @Override
        public void start(Stage stage) throws Exception {
            Menu plugins = new Menu("Plugins");
            for (String clase : getParameters().getRaw()) {
                CorasaPlugin plugin = (CorasaPlugin) Class.forName(clase).getDeclaredConstructor().newInstance();
                MenuItem item = new MenuItem(plugin.getNombrePlugin(), new ImageView(plugin.getIcono()));
                item.setAccelerator(plugin.getAccelerator());
                item.setOnAction(e -> {
                    try {
                        plugin.inicializar();
                        iniciados.add(plugin);
                    } catch (Exception ex) {
                        OpenCorasaDialogs.openStackTrace("Error al abrir el plugin.", ex);
                    }
                });
                plugins.getItems().add(item);
            }
            stage.setTitle("Corasa");
            stage.getIcons().add(Util.getLogoCorasa());
            stage.setScene(new Scene(new BorderPane(null, new MenuBar(plugins), null, null, null), 400, 200));
            stage.setOnHidden(e -> {
                iniciados.forEach(CorasaPlugin::detener);
                Platform.exit();
            });
            stage.show();
        }

    }

}
