/*
 * Drives the extractor controller end to end on the JavaFX thread. Play and stop are checked
 * against the live watcher threads found by PruebasFx.monitores, and a CFDI dropped into a watched
 * folder is checked against both the table row and the TXT written beside it. Both tests rely on
 * PruebasFx.iniciar having written the CFDi configuration for port 9000, where only pend/a and
 * pend/b are enabled and pend/a is listed twice. Each test ends with detener, so no watcher thread
 * carries over into the next test.
 */
package com.welrorel.extractormultivision;

import static com.welrorel.extractormultivision.PruebasFx.enFx;
import static com.welrorel.extractormultivision.PruebasFx.esperar;
import static com.welrorel.extractormultivision.PruebasFx.monitores;
import static com.welrorel.extractormultivision.PruebasFx.ventanas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrorel.cfdicore.ux.extractor.TablaExtractor;
import com.welrorel.extractormultivision.configuracion.ConfiguracionMVPlus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtractorMultiVisionControllerTest {

    /**
     * A CFDI 4.0 with two concepts and a receptor without Nombre, so the RECEPTOR line ends in an
     * empty field. Fecha 2026-12-01 plus the 30 credit days set in the test gives a due date of
     * 2026-12-31.
     */
    private static final String FACTURA = "<cfdi:Comprobante xmlns:cfdi='http://www.sat.gob.mx/cfd/4' Version='4.0' Serie='A' "
            + "Folio='101' Fecha='2026-12-01T10:30:00' SubTotal='300.00' Total='348.00' Moneda='MXN'>"
            + "<cfdi:Emisor Rfc='EKU9003173C9' Nombre='Escuela Kemper'/><cfdi:Receptor Rfc='XAXX010101000'/>"
            + "<cfdi:Conceptos><cfdi:Concepto Cantidad='2' Descripcion='Cuaderno' ValorUnitario='100.00' Importe='200.00'/>"
            + "<cfdi:Concepto Cantidad='1' Descripcion='Lápiz' ValorUnitario='100.00' Importe='100.00'/></cfdi:Conceptos>"
            + "</cfdi:Comprobante>";

    @BeforeAll
    static void iniciar() throws Exception {
        PruebasFx.iniciar();
    }

    @Test
    void playVigilaCadaCarpetaHabilitadaUnaVezYStopLasTermina() throws Exception {
        ExtractorMultiVisionController controller = PruebasFx.abrirExtractor();
        enFx(() -> controller.play());
        Set<Thread> primeros = monitores();
        // Two threads, not three, although pend/a is configured twice. The names also show that
        // pend/x is not watched, because its sucursal is enabled only for 9100, and pend/y is not
        // watched, because its empresa is enabled only for 9100.
        assertEquals(List.of("pend/a", "pend/b"), primeros.stream().map(Thread::getName).sorted().collect(Collectors.toList()));
        assertTrue(controller.properties.disablePlayProperty().get());
        assertFalse(controller.properties.disableStopProperty().get());
        // A second play while running must not start new watchers; the set of threads stays the
        // same.
        enFx(() -> controller.play());
        assertEquals(primeros, monitores());

        detener(controller);
        assertFalse(controller.properties.disablePlayProperty().get());
        assertTrue(controller.properties.disableStopProperty().get());
        // After stop, play starts fresh threads, none of them the ones that were joined.
        enFx(() -> controller.play());
        assertEquals(2, monitores().size());
        assertFalse(monitores().stream().anyMatch(primeros::contains));
        detener(controller);
    }

    @Test
    void convierteLosXmlQueLleganEIgnoraLoDemas() throws Exception {
        ConfiguracionMVPlus conf = ConfiguracionMVPlus.getInstance();
        // Maps the user running the test, who owns the files it writes, to Impresora-1, since
        // XML2TXT picks the printer from the file's owner.
        conf.setUss1(System.getProperty("user.name"));
        conf.setPrint1("Impresora-1");
        conf.setDiasVencimiento(30);
        ExtractorMultiVisionController controller = PruebasFx.abrirExtractor();
        enFx(() -> controller.play());
        // Gives the watchers time to register their folders before files appear; a file created
        // before registration would not be reported.
        Thread.sleep(1000);
        // A non-XML file must not produce a row; the single-row assertion at the end depends on
        // this.
        Files.writeString(Path.of("pend/a/nota.txt"), "no es un CFDI");
        // Written outside the folder and moved in, so the watcher sees it complete; the upper-case
        // .XML extension is still expected to be converted.
        Files.writeString(Path.of("factura.tmp"), FACTURA);
        Files.move(Path.of("factura.tmp"), Path.of("pend/a/factura.XML"));
        esperar(() -> !controller.properties.registrosProperty().isEmpty());

        TablaExtractor renglon = controller.properties.registrosProperty().get(0);
        assertEquals(List.of("factura.XML", "A-101", "XAXX010101000", "348.00", "Impresora-1", "2026-12-31"),
                List.of(renglon.getArchivo(), renglon.getSerieFolio(), renglon.getRfcReceptor(), renglon.getTotal(),
                        renglon.getImpresora(), renglon.getVencimiento()));
        // The due date follows Moneda, the missing receptor Nombre leaves a trailing empty field,
        // and there is one CONCEPTO line per concept in document order.
        assertEquals(List.of("COMPROBANTE|A|101|2026-12-01T10:30:00|300.00|348.00|MXN|2026-12-31",
                "EMISOR|EKU9003173C9|Escuela Kemper", "RECEPTOR|XAXX010101000|",
                "CONCEPTO|2|Cuaderno|100.00|200.00", "CONCEPTO|1|Lápiz|100.00|100.00", "IMPRESORA|Impresora-1"),
                Files.readAllLines(Path.of("pend/a/factura.txt")));

        // Truncated XML: the expected outcome is an Error window, no new row, no TXT, and the
        // watchers still running because stop stays enabled.
        Files.writeString(Path.of("pend/b/mala.xml"), "<cfdi:Comprobante");
        esperar(() -> !ventanas("Error").isEmpty());
        enFx(() -> ventanas("Error").forEach(v -> v.close()));
        assertEquals(1, controller.properties.registrosProperty().size());
        assertFalse(Files.exists(Path.of("pend/b/mala.txt")));
        assertFalse(enFx(() -> controller.properties.disableStopProperty().get()));
        detener(controller);
    }

    /**
     * Takes the snapshot of live watchers before stop, so threads that end quickly are still
     * joined. Each one is joined for up to five seconds before the test asserts that none remain.
     */
    private static void detener(ExtractorMultiVisionController controller) throws Exception {
        Set<Thread> vivos = monitores();
        enFx(() -> controller.stop());
        for (Thread monitor : vivos) {
            monitor.join(5000);
        }
        assertTrue(monitores().isEmpty());
    }

}
