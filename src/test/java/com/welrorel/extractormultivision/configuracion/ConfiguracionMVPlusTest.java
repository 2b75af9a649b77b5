/*
 * Tests ConfiguracionMVPlus, a singleton shared by every test in the run, through its printer
 * lookup, its JavaFX configuration window and its behaviour on an unreadable file. Reloading from
 * disk is forced by clearing the private instance field with reflection, so a fresh getInstance
 * reads what writeConfig saved. The tests depend on PruebasFx.iniciar having started JavaFX,
 * because the configuration window and the dialogs open on its thread.
 */
package com.welrorel.extractormultivision.configuracion;

import static com.welrorel.extractormultivision.PruebasFx.enFx;
import static com.welrorel.extractormultivision.PruebasFx.esperar;
import static com.welrorel.extractormultivision.PruebasFx.ventanas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrorel.extractormultivision.ExtractorMultiVisionController;
import com.welrorel.extractormultivision.PruebasFx;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfiguracionMVPlusTest {

    @BeforeAll
    static void iniciar() throws Exception {
        PruebasFx.iniciar();
    }

    @Test
    void impresoraDelPrimerUsuarioQueCoincideSinImportarMayusculas() {
        ConfiguracionMVPlus c = ConfiguracionMVPlus.getInstance();
        c.setUss1("ana");
        c.setPrint1("p1");
        c.setUss2("luis");
        c.setPrint2("p2");
        c.setUss3("LUIS");
        c.setPrint3("p3");
        c.setPrintd("pd");
        assertEquals("p1", c.getPrintForUser("ANA"));
        assertEquals("p2", c.getPrintForUser("Luis"));
        c.setUss2("marta");
        assertEquals("p3", c.getPrintForUser("luis"));
        assertEquals("pd", c.getPrintForUser("eva"));
        assertNull(c.getPrintForUser(null));
    }

    @Test
    void configurarMuestraLoGuardadoYGuardaSoloDiasEnteros() throws Exception {
        ConfiguracionMVPlus c = ConfiguracionMVPlus.getInstance();
        c.setUss1("ana");
        // Saved first, so the test can check that the window shows what is on disk.
        c.setDiasVencimiento(12);
        c.writeConfig();
        ExtractorMultiVisionController controller = PruebasFx.abrirExtractor();
        // Posted without waiting for it to return, so the test can go on and poll for the window
        // to appear.
        Platform.runLater(controller::config);
        esperar(() -> !ventanas("Configurador Multivision").isEmpty());
        Parent vista = enFx(() -> ventanas("Configurador Multivision").get(0).getScene().getRoot());
        TextField dias = (TextField) vista.lookup("#diasCredito");
        Button guardar = (Button) vista.lookup("#guardar");
        assertEquals("ana", enFx(() -> ((TextField) vista.lookup("#equipo1")).getText()));
        assertEquals("12", enFx(() -> dias.getText()));

        // A non-integer day count disables Guardar; 45 with a second user enables it again.
        assertTrue(enFx(() -> {
            dias.setText("doce");
            return guardar.isDisabled();
        }));
        assertFalse(enFx(() -> {
            dias.setText("45");
            ((TextField) vista.lookup("#equipo2")).setText("luis");
            return guardar.isDisabled();
        }));
        // Fired without waiting on it; the test then closes the Correcto dialog with OK and waits
        // for the configurator to close.
        Platform.runLater(guardar::fire);
        esperar(() -> !ventanas("Correcto").isEmpty());
        Platform.runLater(() -> ((Button) ((DialogPane) ventanas("Correcto").get(0).getScene().getRoot())
                .lookupButton(ButtonType.OK)).fire());
        esperar(() -> ventanas("Configurador Multivision").isEmpty());

        // A fresh instance proves that ana, luis and 45 reached the file and are not just held by
        // the old object.
        olvidarInstancia();
        c = ConfiguracionMVPlus.getInstance();
        assertEquals(List.of("ana", "luis", 45), List.of(c.getUss1(), c.getUss2(), c.getDiasVencimiento()));
    }

    @Test
    void unArchivoIlegibleDaUnaConfiguracionEnBlancoQueSePuedeGuardar() throws Exception {
        // Text that is not XML: getInstance is expected to show an Error dialog yet still return a
        // blank configuration that writeConfig can save over.
        Files.writeString(ConfiguracionMVPlus.location.toPath(), "no es xml");
        olvidarInstancia();
        ConfiguracionMVPlus c = ConfiguracionMVPlus.getInstance();
        esperar(() -> !ventanas("Error").isEmpty());
        enFx(() -> ventanas("Error").forEach(v -> v.close()));
        assertNull(c.getUss1());
        c.setUss1("eva");
        c.writeConfig();
        olvidarInstancia();
        assertEquals("eva", ConfiguracionMVPlus.getInstance().getUss1());
    }

    /**
     * Sets the static instance field to null, so the next getInstance reads the file again.
     */
    private static void olvidarInstancia() throws Exception {
        Field instancia = ConfiguracionMVPlus.class.getDeclaredField("instance");
        instancia.setAccessible(true);
        instancia.set(null, null);
    }

}
