package com.welrorel.extractormultivision;

import com.welrorel.cfdicore.ux.extractor.TablaExtractor;
import com.welrorel.extractormultivision.configuracion.ConfiguracionMVPlus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Convierte un CFDI (versión 3.3 o 4.0) en un archivo TXT junto al XML, con la impresora del
 * usuario que dejó el XML y la fecha de vencimiento según los días de crédito configurados.
 */
public class XML2TXT {

    private final File xml;

    public XML2TXT(File xml) {
        this.xml = xml;
    }

    /**
     * Escribe el TXT (mismo nombre, extensión .txt, UTF-8, un registro por línea y campos separados
     * por "|") y devuelve el renglón de la tabla. Si el XML no se puede leer no escribe nada.
     */
    public TablaExtractor procesar() throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Without namespace awareness getLocalName gives null, so the check below would reject
        // every CFDI.
        dbf.setNamespaceAware(true);
        Element comprobante = dbf.newDocumentBuilder().parse(xml).getDocumentElement();
        if (!"Comprobante".equals(comprobante.getLocalName())) {
            throw new IOException("El documento " + xml.getName() + " no es un CFDI.");
        }
        // The namespace is taken from the root, so both the 3.3 and the 4.0 namespace are accepted
        // without naming either.
        String ns = comprobante.getNamespaceURI();
        Element emisor = (Element) comprobante.getElementsByTagNameNS(ns, "Emisor").item(0);
        Element receptor = (Element) comprobante.getElementsByTagNameNS(ns, "Receptor").item(0);

        ConfiguracionMVPlus conf = ConfiguracionMVPlus.getInstance();
        // The printer depends on the owner of the XML file on disk, not on the user running this
        // process. It may be null, which the IMPRESORA line turns into an empty field.
        String impresora = conf.getPrintForUser(Files.getOwner(xml.toPath()).getName());
        // The first 10 characters of Fecha are the date: 2026-12-01T10:30:00 plus 30 days gives
        // 2026-12-31. A missing or shorter Fecha throws here, before anything is written.
        String vencimiento = LocalDate.parse(comprobante.getAttribute("Fecha").substring(0, 10))
                .plusDays(conf.getDiasVencimiento()).toString();

        List<String> lineas = new ArrayList<>();
        // The due date goes last, after Moneda.
        lineas.add(registro("COMPROBANTE", comprobante, "Serie", "Folio", "Fecha", "SubTotal", "Total", "Moneda") + "|" + vencimiento);
        lineas.add(registro("EMISOR", emisor, "Rfc", "Nombre"));
        lineas.add(registro("RECEPTOR", receptor, "Rfc", "Nombre"));
        // This searches all descendants, so concepts are found at any depth and kept in document
        // order.
        NodeList conceptos = comprobante.getElementsByTagNameNS(ns, "Concepto");
        for (int i = 0; i < conceptos.getLength(); i++) {
            lineas.add(registro("CONCEPTO", (Element) conceptos.item(i), "Cantidad", "Descripcion", "ValorUnitario", "Importe"));
        }
        lineas.add("IMPRESORA|" + (impresora == null ? "" : impresora));

        String nombre = xml.getName();
        // factura.XML gives factura.txt. A name without a dot throws here, before the write.
        File txt = new File(xml.getParentFile(), nombre.substring(0, nombre.lastIndexOf('.')) + ".txt");
        // An existing TXT with the same name is overwritten.
        Files.write(txt.toPath(), lineas, StandardCharsets.UTF_8);

        // Serie A and Folio 101 give "A-101"; if both are missing this gives "-".
        return new TablaExtractor(nombre, atributo(comprobante, "Serie") + "-" + atributo(comprobante, "Folio"),
                atributo(receptor, "Rfc"), atributo(comprobante, "Total"), impresora, vencimiento);
    }

    private static String registro(String tipo, Element elemento, String... atributos) {
        StringBuilder linea = new StringBuilder(tipo);
        for (String atributo : atributos) {
            linea.append('|').append(atributo(elemento, atributo));
        }
        return linea.toString();
    }

    /**
     * Un atributo que falta, o un elemento que falta, da un campo vacío.
     */
    private static String atributo(Element elemento, String nombre) {
        // DOM getAttribute gives "" for an attribute that is not there.
        return elemento == null ? "" : elemento.getAttribute(nombre);
    }

}
