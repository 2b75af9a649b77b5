/*
 * Starts and stops the folder watchers that turn XML files into rows of the extractor table, and
 * opens the configuration window. play() loads the shared configuration. For each company enabled
 * at the app port, it takes that company's enabled branches and collects the distinct pending
 * folders. It creates one DirectoryWatcherMultiVision per folder, all sharing the same properties,
 * and starts each one as a thread. stop() toggles the buttons back, calls detener on every watcher
 * and discards the list, so the next play() builds new watchers.
 */
package com.welrorel.extractormultivision;

import com.welrorel.cfdicore.DirectoryWatcher;
import com.welrorel.cfdicore.Util;
import com.welrorel.cfdicore.configuracion.cfdi.ConfiguracionCFDi;
import com.welrorel.cfdicore.ux.OpenCorasaDialogs;
import com.welrorel.cfdicore.ux.extractor.ExtractorController;
import com.welrorel.cfdicore.ux.extractor.TablaExtractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.TableView;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

public class ExtractorMultiVisionController extends ExtractorController {

    private final Logger logger = Logger.getLogger(ExtractorMultiVisionController.class);
    /**
     * Null means no watchers exist. play() only builds watchers while this is null, and stop()
     * sets it back to null.
     */
    private List<DirectoryWatcher> dw = null;


    /**
     * Loads the database configuration only to surface a failure early. The returned value is
     * discarded and any exception is logged and shown.
     */
    public void inicializarConfiguracion() {
        try {
            ConfiguracionCFDi conf = ConfiguracionCFDi.getInstance();
            if (conf != null) {
                conf.getConfiguracionDatabase();
            }
        } catch (Exception ex) {
            logger.error("Error al traer configuración de bd.", ex);
            OpenCorasaDialogs.openStackTrace("Error al traer configuración de bd.", ex);
        }
    }

    public void play() {
        ConfiguracionCFDi conf = null;
        try {
            conf = ConfiguracionCFDi.getInstance();
            if (conf != null) {
                conf.getConfiguracionDatabase();
            }
        } catch (Exception ex) {
            logger.error("Error al traer configuración de bd.", ex);
            OpenCorasaDialogs.openStackTrace("Error al traer configuración de bd.", ex);
        }
        // If getInstance threw or returned null, nothing changes and the play and stop buttons
        // keep their current state.
        if (conf != null) {
            properties.disablePlayProperty().setValue(true);
            properties.disableStopProperty().setValue(false);
            // A second play() while watchers exist only sets the button states again and creates
            // no duplicate watchers.
            if (dw == null) {
                dw = new ArrayList<>();
                try {
                    ConfiguracionCFDi finalConf = conf;
                    // For example, if two enabled branches both list the same pending folder,
                    // distinct() keeps it once, so only one watcher monitors it.
                    conf.getEmpresas()
                            .stream()
                            .filter(emp -> emp.isHabilitarEmpresa(finalConf.getPuertoApp()))
                            .map(emp -> emp.getSucursales())
                            .flatMap(Collection::stream)
                            .filter(suc -> suc.isHabilitarSucursal(finalConf.getPuertoApp()))
                            .map(suc -> suc.getTxtPendientes())
                            .flatMap(Collection::stream)
                            .distinct()
                            .forEach(pendiente -> dw.add(new DirectoryWatcherMultiVision(properties, pendiente)));
                    // Threads are started only after the whole list is built. On any exception,
                    // stop() resets the buttons and calls detener on whatever watchers were
                    // created so far.
                    dw.forEach(Thread::start);
                } catch (Exception e) {
                    logger.error("Error al iniciar monitores.", e);
                    OpenCorasaDialogs.openStackTrace("Error al iniciar monitores.", e);
                    stop();
                }
            }
        }
    }

    public void stop() {
        properties.disablePlayProperty().setValue(false);
        properties.disableStopProperty().setValue(true);
        if (dw != null) {
            // Each watcher is told to stop. Dropping the list lets a later play() read the
            // configuration again and create fresh watchers.
            dw.forEach(DirectoryWatcher::detener);
            dw = null;
        }
    }

    /**
     * Opens the configuration form as an application-modal child of the table's window.
     * showAndWait blocks this call until the form is closed.
     */
    public void config() {
        try {
            FXMLLoader loader = new FXMLLoader(this.getClass().getResource("/fxml/ConfiguracionMVPlus.fxml"));
            Parent root = loader.load();
            Scene scene = new Scene(root);
            Stage stage = new Stage();
            stage.setTitle("Configurador Multivision");
            stage.getIcons().add(Util.getLogoCorasa());
            stage.setScene(scene);
            stage.initOwner(tabla.getScene().getWindow());
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.showAndWait();
        } catch (IOException e) {
            logger.error("Error al abrir la configuración del divisor.", e);
            OpenCorasaDialogs.openStackTrace("Error al abrir la configuración del divisor.", e);
        }
    }

    public void secondaryAction(TableView<TablaExtractor> tabla) {

    }

}
