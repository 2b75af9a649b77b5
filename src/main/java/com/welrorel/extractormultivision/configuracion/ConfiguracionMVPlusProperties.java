/*
 * Holds the observable state behind the MultiVision configuration form. The controller binds its
 * widgets to these properties, reads them when saving, and has a text listener flip
 * disableGuardar. The printer names sit in one observable list wrapped in an object property,
 * which all four printer combos share. The selected-printer references are public fields that stay
 * null until the controller points them at the combos' selection models, so their getters work
 * only after that assignment. The user names and the days value are kept as text so they can bind
 * straight to text fields.
 */
package com.welrorel.extractormultivision.configuracion;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Clase administrativa de las propiedades de la configuración del mvplus.
 */
public class ConfiguracionMVPlusProperties {

    /**
     * Starts as an empty list. Replacing it through setListImpresoras pushes the new list to every
     * combo bound to this property.
     */
    private ObjectProperty<ObservableList<String>> listImpresoras = new SimpleObjectProperty<>(FXCollections.observableArrayList());
    private StringProperty stringEquipo1 = new SimpleStringProperty();
    private StringProperty stringEquipo2 = new SimpleStringProperty();
    private StringProperty stringEquipo3 = new SimpleStringProperty();
    /**
     * These four have no setters. The controller assigns them directly from each combo's selection
     * model, and they stay null until then.
     */
    public ReadOnlyObjectProperty<String> selectedImpresora1;
    public ReadOnlyObjectProperty<String> selectedImpresora2;
    public ReadOnlyObjectProperty<String> selectedImpresora3;
    public ReadOnlyObjectProperty<String> selectedImpresoraDefault;
    /**
     * Kept as text to match the text field. It becomes an integer only when the form is saved.
     */
    private StringProperty stringDiasCredito = new SimpleStringProperty();
    /**
     * Starts false, so Guardar is enabled until the days text fails validation.
     */
    private BooleanProperty disableGuardar = new SimpleBooleanProperty();


    public ObservableList<String> getListImpresoras() {
        return listImpresoras.get();
    }

    public ObjectProperty<ObservableList<String>> listImpresorasProperty() {
        return listImpresoras;
    }

    public void setListImpresoras(ObservableList<String> listImpresoras) {
        this.listImpresoras.set(listImpresoras);
    }

    public String getStringEquipo1() {
        return stringEquipo1.get();
    }

    public StringProperty stringEquipo1Property() {
        return stringEquipo1;
    }

    public void setStringEquipo1(String stringEquipo1) {
        this.stringEquipo1.set(stringEquipo1);
    }

    public String getStringEquipo2() {
        return stringEquipo2.get();
    }

    public StringProperty stringEquipo2Property() {
        return stringEquipo2;
    }

    public void setStringEquipo2(String stringEquipo2) {
        this.stringEquipo2.set(stringEquipo2);
    }

    public String getStringEquipo3() {
        return stringEquipo3.get();
    }

    public StringProperty stringEquipo3Property() {
        return stringEquipo3;
    }

    public void setStringEquipo3(String stringEquipo3) {
        this.stringEquipo3.set(stringEquipo3);
    }

    /**
     * Dereferences the field directly, so it throws NullPointerException if called before the
     * controller assigns selectedImpresora1. The same holds for the other selected-printer
     * getters.
     */
    public String getSelectedImpresora1() {
        return selectedImpresora1.get();
    }

    public ReadOnlyObjectProperty<String> selectedImpresora1Property() {
        return selectedImpresora1;
    }


    public String getSelectedImpresora2() {
        return selectedImpresora2.get();
    }

    public ReadOnlyObjectProperty<String> selectedImpresora2Property() {
        return selectedImpresora2;
    }


    public String getSelectedImpresora3() {
        return selectedImpresora3.get();
    }

    public ReadOnlyObjectProperty<String> selectedImpresora3Property() {
        return selectedImpresora3;
    }


    public String getSelectedImpresoraDefault() {
        return selectedImpresoraDefault.get();
    }

    public ReadOnlyObjectProperty<String> selectedImpresoraDefaultProperty() {
        return selectedImpresoraDefault;
    }

    public String getStringDiasCredito() {
        return stringDiasCredito.get();
    }

    public StringProperty stringDiasCreditoProperty() {
        return stringDiasCredito;
    }

    public void setStringDiasCredito(String stringDiasCredito) {
        this.stringDiasCredito.set(stringDiasCredito);
    }

    public boolean isDisableGuardar() {
        return disableGuardar.get();
    }

    public BooleanProperty disableGuardarProperty() {
        return disableGuardar;
    }

    public void setDisableGuardar(boolean disableGuardar) {
        this.disableGuardar.set(disableGuardar);
    }
}
