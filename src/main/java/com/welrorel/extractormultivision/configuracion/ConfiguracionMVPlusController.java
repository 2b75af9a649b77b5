/*
 * Runs the MultiVision configuration form. bindings() runs first. It creates the form's
 * properties, fills one shared list with the names of the installed print services, attaches the
 * four printer combos to that list, and binds the user and days fields to their properties.
 * initialize then copies the stored values into the form and adds a listener that disables Guardar
 * while the days text is not accepted as a whole number. Pressing Guardar copies the form into the
 * shared ConfiguracionMVPlus, writes it to disk, confirms and hides the window.
 */
package com.welrorel.extractormultivision.configuracion;

import com.welrorel.cfdicore.Util;
import com.welrorel.cfdicore.ux.FxDialogs;
import com.welrorel.cfdicore.ux.OpenCorasaDialogs;

import java.net.URL;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import javax.print.PrintServiceLookup;

import org.apache.log4j.Logger;

/**
 * Controlador para la configuración de mvplus
 */
public class ConfiguracionMVPlusController implements Initializable {

    private final Logger logger = Logger.getLogger(ConfiguracionMVPlusController.class);

    /**
     * Created in bindings(). It is null until then, so nothing may use it earlier.
     */
    private ConfiguracionMVPlusProperties properties;

    @FXML
    private ComboBox<String> impresora1;
    @FXML
    private ComboBox<String> impresora2;
    @FXML
    private ComboBox<String> impresora3;
    @FXML
    private ComboBox<String> otraImpresora;
    @FXML
    private TextField equipo1;
    @FXML
    private TextField equipo2;
    @FXML
    private TextField equipo3;
    @FXML
    private Button guardar;
    @FXML
    private TextField diasCredito;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Must come first, because it creates the properties and the selection references that the
        // loading and saving code below reads.
        bindings();
        try {
            ConfiguracionMVPlus c = ConfiguracionMVPlus.getInstance();
            properties.stringEquipo1Property().setValue(c.getUss1());
            properties.stringEquipo2Property().setValue(c.getUss2());
            properties.stringEquipo3Property().setValue(c.getUss3());
            impresora1.getSelectionModel().select(c.getPrint1());
            impresora2.getSelectionModel().select(c.getPrint2());
            impresora3.getSelectionModel().select(c.getPrint3());
            otraImpresora.getSelectionModel().select(c.getPrintd());
            properties.stringDiasCreditoProperty().setValue(String.valueOf(c.getDiasVencimiento()));
            diasCredito.setText(String.valueOf(c.getDiasVencimiento()));

            // Added after the stored value is loaded, so loading does not trigger it and Guardar
            // starts enabled. Each later edit re-checks the days text through Util.isEntero.
            diasCredito.textProperty().addListener((observable, oldValue, newValue) ->
                    properties.disableGuardarProperty().setValue(!Util.isEntero(properties.stringDiasCreditoProperty().getValue())));

        } catch (Exception e) {
            logger.error("Error al cargar configuración", e);
            OpenCorasaDialogs.openStackTrace("Error al cargar configuración", e);
        }
        // On save, the values come from the bound properties and the combos' current selections,
        // not from the file.
        guardar.setOnAction(event -> {
            try {
                ConfiguracionMVPlus c = ConfiguracionMVPlus.getInstance();
                c.setUss1(properties.stringEquipo1Property().getValue());
                c.setUss2(properties.stringEquipo2Property().getValue());
                c.setUss3(properties.stringEquipo3Property().getValue());
                c.setPrint1(properties.selectedImpresora1.getValue());
                c.setPrint2(properties.selectedImpresora2.getValue());
                c.setPrint3(properties.selectedImpresora3.getValue());
                c.setPrintd(properties.selectedImpresoraDefault.getValue());
                // If the days text cannot be parsed, parseInt throws, the error is shown and
                // writeConfig is not reached, so nothing is written to the file.
                c.setDiasVencimiento(Integer.parseInt(properties.stringDiasCreditoProperty().getValue()));
                c.writeConfig();
                Window w = guardar.getScene().getWindow();
                FxDialogs.messageDialog(w,"Correcto","Se ha guardado la configuración.","Configuración guardada de manera correcta.", Alert.AlertType.INFORMATION);
                // The window closes only after a successful write and the confirmation dialog. On
                // error it stays open.
                w.hide();
            } catch (Exception ex) {
                logger.error("Error al guardar configuración del extractor.", ex);
                OpenCorasaDialogs.openStackTrace("Error al guardar configuración del extractor.", ex);
            }
        });
    }

    private void bindings() {
        // A new properties object is created on each call, so every binding below targets this
        // instance.
        properties = new ConfiguracionMVPlusProperties();

        // Passing null for both the flavor and the attributes asks for every installed print
        // service. Only their names are kept.
        properties.listImpresorasProperty().getValue().addAll(Arrays.asList(PrintServiceLookup.lookupPrintServices(null, null)).stream()
                .map(p -> p.getName())
                .collect(Collectors.toList()));
        // All four combos are bound to the same list property, so they always offer identical
        // choices.
        impresora1.itemsProperty().bindBidirectional(properties.listImpresorasProperty());
        // Keeps a live reference to the combo's selected item, which the save handler reads later.
        properties.selectedImpresora1 = impresora1.getSelectionModel().selectedItemProperty();
        impresora2.itemsProperty().bindBidirectional(properties.listImpresorasProperty());
        properties.selectedImpresora2 = impresora2.getSelectionModel().selectedItemProperty();
        impresora3.itemsProperty().bindBidirectional(properties.listImpresorasProperty());
        properties.selectedImpresora3 = impresora3.getSelectionModel().selectedItemProperty();
        otraImpresora.itemsProperty().bindBidirectional(properties.listImpresorasProperty());
        properties.selectedImpresoraDefault = otraImpresora.getSelectionModel().selectedItemProperty();

        equipo1.textProperty().bindBidirectional(properties.stringEquipo1Property());
        equipo2.textProperty().bindBidirectional(properties.stringEquipo2Property());
        equipo3.textProperty().bindBidirectional(properties.stringEquipo3Property());
        diasCredito.textProperty().bindBidirectional(properties.stringDiasCreditoProperty());

        // Bidirectional, so the listener's writes to disableGuardar immediately enable or disable
        // the button.
        guardar.disableProperty().bindBidirectional(properties.disableGuardarProperty());
    }

}
