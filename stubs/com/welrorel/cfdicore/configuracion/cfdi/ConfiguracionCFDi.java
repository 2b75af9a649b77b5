package com.welrorel.cfdicore.configuracion.cfdi;

import com.welrorel.cfdicore.ux.OpenCorasaDialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Sustituto de la biblioteca del programa anfitrión: la configuración de CFDi del anfitrión, leída
 * de Sistema/configCFDi.xml. Tiene el puerto de la aplicación, los datos de la base de datos (nada
 * se conecta a ella) y las empresas con sus sucursales y carpetas de pendientes; cada empresa y
 * sucursal nombra en "puertos" los puertos para los que está habilitada.
 */
public class ConfiguracionCFDi {

    static final File location = new File("Sistema" + File.separator + "configCFDi.xml");
    private static ConfiguracionCFDi instance = null;

    private final int puertoApp;
    private final Map<String, String> database = new HashMap<>();
    private final List<Empresa> empresas = new ArrayList<>();

    private ConfiguracionCFDi(File xml) throws Exception {
        Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
        puertoApp = Integer.parseInt(raiz.getAttribute("puertoApp"));
        for (Element db : elementos(raiz, "database")) {
            NamedNodeMap atributos = db.getAttributes();
            for (int i = 0; i < atributos.getLength(); i++) {
                database.put(atributos.item(i).getNodeName(), atributos.item(i).getNodeValue());
            }
        }
        for (Element empresa : elementos(raiz, "empresa")) {
            empresas.add(new Empresa(empresa));
        }
    }

    /**
     * Si el archivo no se puede leer, se muestra el error y se devuelve null; la siguiente llamada
     * lo intenta de nuevo.
     */
    public static ConfiguracionCFDi getInstance() {
        if (instance == null) {
            try {
                instance = new ConfiguracionCFDi(location);
            } catch (Exception ex) {
                OpenCorasaDialogs.openStackTrace("Error al leer la configuración de CFDi.", ex);
            }
        }
        return instance;
    }

    public Map<String, String> getConfiguracionDatabase() {
        if (database.isEmpty()) {
            throw new IllegalStateException("La configuración de CFDi no tiene los datos de la base de datos.");
        }
        return database;
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public int getPuertoApp() {
        return puertoApp;
    }

    private static List<Element> elementos(Element padre, String nombre) {
        List<Element> lista = new ArrayList<>();
        NodeList nodos = padre.getElementsByTagName(nombre);
        for (int i = 0; i < nodos.getLength(); i++) {
            lista.add((Element) nodos.item(i));
        }
        return lista;
    }

    private static boolean habilitado(Element elemento, int puerto) {
        return Arrays.asList(elemento.getAttribute("puertos").split("[\\s,]+")).contains(String.valueOf(puerto));
    }

    public static class Empresa {

        private final Element empresa;
        private final List<Sucursal> sucursales = new ArrayList<>();

        Empresa(Element empresa) {
            this.empresa = empresa;
            for (Element sucursal : elementos(empresa, "sucursal")) {
                sucursales.add(new Sucursal(sucursal));
            }
        }

        public boolean isHabilitarEmpresa(int puerto) {
            return habilitado(empresa, puerto);
        }

        public List<Sucursal> getSucursales() {
            return sucursales;
        }

    }

    public static class Sucursal {

        private final Element sucursal;
        private final List<String> txtPendientes = new ArrayList<>();

        Sucursal(Element sucursal) {
            this.sucursal = sucursal;
            for (Element pendiente : elementos(sucursal, "txtPendientes")) {
                txtPendientes.add(pendiente.getTextContent().trim());
            }
        }

        public boolean isHabilitarSucursal(int puerto) {
            return habilitado(sucursal, puerto);
        }

        public List<String> getTxtPendientes() {
            return txtPendientes;
        }

    }

}
