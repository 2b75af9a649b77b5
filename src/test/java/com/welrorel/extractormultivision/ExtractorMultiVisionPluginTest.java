/*
 * Checks the plugin as the host menu sees it: its name, the Ctrl+E accelerator and a readable
 * 16-pixel icon. It then checks that calling inicializar twice opens only one Convertidor
 * MultiVision window, and that detener hides it.
 */
package com.welrorel.extractormultivision;

import static com.welrorel.extractormultivision.PruebasFx.enFx;
import static com.welrorel.extractormultivision.PruebasFx.ventanas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrorel.cfdicore.plugins.CorasaPlugin;

import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtractorMultiVisionPluginTest {

    @BeforeAll
    static void iniciar() throws Exception {
        PruebasFx.iniciar();
    }

    @Test
    void elMenuAbreUnaSolaVentanaYDetenerLaOculta() throws Exception {
        CorasaPlugin plugin = new ExtractorMultiVisionPlugin();
        assertEquals("Convertidor MVPlus", plugin.getNombrePlugin());
        assertEquals(new KeyCodeCombination(KeyCode.E, KeyCombination.CONTROL_DOWN), plugin.getAccelerator());
        Image icono = plugin.getIcono();
        assertFalse(icono.isError());
        assertEquals(16, icono.getWidth());

        // Both calls run in one task on the JavaFX thread, as the host's menu action would, so the
        // second call sees the window the first one opened.
        enFx(() -> {
            plugin.inicializar();
            plugin.inicializar();
            return null;
        });
        assertEquals(1, enFx(() -> ventanas("Convertidor MultiVision").size()));
        enFx(() -> plugin.detener());
        assertTrue(enFx(() -> ventanas("Convertidor MultiVision").isEmpty()));
    }

}
