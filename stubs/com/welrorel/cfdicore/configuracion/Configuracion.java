package com.welrorel.cfdicore.configuracion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Sustituto de la biblioteca del programa anfitrión: configuración de clave y valor guardada en un
 * archivo XML (el formato XML de java.util.Properties).
 */
public class Configuracion {

    private final Properties valores = new Properties();

    /**
     * Una configuración en blanco.
     */
    public Configuracion() {
    }

    /**
     * Un archivo que aún no existe es una configuración en blanco; uno que no se puede leer lanza
     * IOException.
     */
    public Configuracion(File xml) throws IOException {
        if (xml.exists()) {
            try (InputStream in = new FileInputStream(xml)) {
                valores.loadFromXML(in);
            }
        }
    }

    public String getConfiguracion(String clave) {
        return valores.getProperty(clave);
    }

    /**
     * Da 0 para una clave que no existe.
     */
    public int getConfiguracionI(String clave) {
        String valor = getConfiguracion(clave);
        return valor == null ? 0 : Integer.parseInt(valor);
    }

    /**
     * Un valor null quita la clave.
     */
    public void agregarConfiguracion(String clave, String valor) {
        if (valor == null) {
            valores.remove(clave);
        } else {
            valores.setProperty(clave, valor);
        }
    }

    public void agregarConfiguracion(String clave, int valor) {
        agregarConfiguracion(clave, String.valueOf(valor));
    }

    public void escribirConfiguracion(File xml) throws IOException {
        File carpeta = xml.getAbsoluteFile().getParentFile();
        carpeta.mkdirs();
        try (OutputStream out = new FileOutputStream(xml)) {
            valores.storeToXML(out, null);
        }
    }

}
