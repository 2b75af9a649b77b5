/*
 * Registers the MultiVision extractor as a plugin, with a display name, an icon and a Ctrl+E
 * shortcut. inicializar builds the extractor window only once, with a new
 * ExtractorMultiVisionController, and keeps it in a static field. Later calls re-show that same
 * window, so its controller and any running watchers survive being hidden by detener.
 */
package com.welrorel.extractormultivision;

import com.welrorel.cfdicore.Util;
import com.welrorel.cfdicore.plugins.CorasaPlugin;
import com.welrorel.cfdicore.ux.extractor.OpenExtractor;

import java.io.IOException;

import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.stage.Stage;

/**
 * Plugin para el extractor de multivision
 */
public class ExtractorMultiVisionPlugin implements CorasaPlugin {

    /**
     * Static, so every plugin instance shares one window and one controller.
     */
    private static Stage stageMultiVision;

    @Override
    public void inicializar() throws Exception {
        // The window is created on first use only. After that, repeated calls just show it again.
        if (stageMultiVision == null) {
            stageMultiVision = new OpenExtractor().openExtractor(new ExtractorMultiVisionController(), "Convertidor MultiVision");
        }
        stageMultiVision.show();
    }

    @Override
    public void detener() {
        // Hides the window instead of closing it, so the stage can be shown again with its state
        // intact.
        stageMultiVision.hide();
    }

    @Override
    public String getNombrePlugin() {
        return "Convertidor MVPlus";
    }

    @Override
    public Image getIcono() throws IOException {
        // The icon is decoded from image text embedded here, so no resource file is needed.
        return Util.b64ToImage("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAB3RJTUUH3QQNBzkBGVJw5QAAAAlwSFlzAAAOwwAADsMBx2+oZAAAAARnQU1BAACxjwv8YQUAAAMHSURBVHjadZJdaFxVFIW/c//m3kxmJpN0ZpIYwbQiYtMWRKK2CiJSLApWiyBKEaR9sSK+9CVPpSCI1TeFUosPVgV9qVVi/QGh0hd9roltSGwDTdI4CZnJ/N6fc7rnlmqLeB7ugXv2WnuttbcyxnDnqVZrTJ85bXzf5eGn99Gs1fntp2mGhsfY99pBlQ1cEEiiYmwc1G2C3vfCd1+bHz46TH/WYmk5IvA1USJvymUoH4F3DweOfsqOx55UKUgn/xJcPP+NOXX0RSafmKDe9aWFodEKiTqawZJPX5+Hm1SZnV3n0Hvn2PX4HsFqrB74r8t/mk+mDnL/9m04/gBjIwGVso9nWxSKLveOBgwUbExmGN9LOPPuEdarayhl3SL48sMpSlts8sUSRse02xGjI31MPlpm184tOJ5DbSPEsWLGtj1IVJ/l/OcnU+nWZqPNpV/PYgejeJ4o15qewW4Yo7VBi8Uk1ti2otWMUZYhKIzx42cn0tyc33+eNtkAkZjFcRWuLckqxcZGF8u1iSMJMkwIAgdjYlzHws/liBoLXLsyb5ylhT/okx+WgLV06sSKioSWy3t0upok0WnIzWbPWiwjMZKDK9k4VJfncfoHCiLZEEthLu/LZCR9Ke6lk8gVxYmQGCJRki9kemNjrRalGDcTYG2d2E2z3qDVTmh3YvGu8TI22awngRopVDgiuyPv3VYkdTEtuRv1hJHx7cp56JFJlclVzN/LSzK2UXzfIhYrZbFRHPJJpPNmI6LW66oMncjixuIipfEdlCuDaU7sf+sEqlsl7IZi0UqVXLtaZ26uxvxCnZWVloB7M3PQURsTN3n5nffTbNI9eOqlV9XeN46xPDdD3N0UzzahtnCFPZfz6O/PyDiFuF5lcXaG/W9/wOQzz6br/M8qh2HIhXNfmG8/nqKxvsJAaZgHJu6TUDVXZq5SW1slXx7nwJHj7Hn+FeU4DncR3D7r1VUufn/W/PLVaezmJfEs+17YyXOvv8nuvS+ofHHwrvr/ENx5blxfFdsupUrxf2tuAsHlYd77yzzFAAAAAElFTkSuQmCC");
    }

    @Override
    public KeyCombination getAccelerator() {
        // Ctrl+E is the key combination offered to open this plugin.
        return new KeyCodeCombination(KeyCode.E, KeyCombination.CONTROL_DOWN);
    }

}
