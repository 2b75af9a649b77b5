/*
 * Stores the extractor settings as key-value pairs that the inherited Configuracion reads from and
 * writes to Sistema/configE.xml. There are up to three pairs, each matching a machine user name to
 * a printer name, plus a default printer and an integer of due days. One instance is shared
 * through getInstance. Setters change only that instance until writeConfig saves every key back to
 * the same file.
 */
package com.welrorel.extractormultivision.configuracion;

import com.welrorel.cfdicore.configuracion.Configuracion;
import com.welrorel.cfdicore.ux.OpenCorasaDialogs;

import java.io.File;
import java.io.IOException;

/**
 * Esta clase administra los usuarios del equipo y la impresora que se les asigno.
 */
public class ConfiguracionMVPlus extends Configuracion {

    /**
     * A relative path, so the file is looked up under the process's working directory.
     */
    static final File location = new File("Sistema" + File.separator + "configE.xml");
    private static ConfiguracionMVPlus instance = null;

    /**
     * Reads the existing file through the parent constructor. A read failure surfaces as
     * IOException, which getInstance handles.
     */
    private ConfiguracionMVPlus(final File xml) throws IOException {
        super(xml);
    }

    /**
     * Configuración en blanco.
     */
    private ConfiguracionMVPlus() {
    }

    /**
     * Lazy singleton without synchronization. If the file cannot be read, the error is shown and a
     * blank configuration is returned; saving it writes over the file.
     */
    public static ConfiguracionMVPlus getInstance() {
        if (instance == null) {
            try{
                instance = new ConfiguracionMVPlus(location);
            } catch (IOException ex) {
                OpenCorasaDialogs.openStackTrace("Ocurrió un error al leer el archivo de configuración.\nSe inicializará una configuración en blanco.",ex);
                instance = new ConfiguracionMVPlus();
            }
        }
        return instance;
    }

    /**
     * Each getter and setter pair maps to one stored key: uss1, print1, uss2, print2, uss3,
     * print3, printd or diasVencimiento.
     */
    public String getUss1() {
        return this.getConfiguracion("uss1");
    }

    public void setUss1(String uss1) {
        this.agregarConfiguracion("uss1", uss1);
    }

    public String getPrint1() {
        return this.getConfiguracion("print1");
    }

    public void setPrint1(String print1) {
        this.agregarConfiguracion("print1", print1);
    }

    public String getUss2() {
        return this.getConfiguracion("uss2");
    }

    public void setUss2(String uss2) {
        this.agregarConfiguracion("uss2", uss2);
    }

    public String getPrint2() {
        return this.getConfiguracion("print2");
    }

    public void setPrint2(String print2) {
        this.agregarConfiguracion("print2", print2);
    }

    public String getUss3() {
        return this.getConfiguracion("uss3");
    }

    public void setUss3(String uss3) {
        this.agregarConfiguracion("uss3", uss3);
    }

    public String getPrint3() {
        return this.getConfiguracion("print3");
    }

    public void setPrint3(String print3) {
        this.agregarConfiguracion("print3", print3);
    }

    public String getPrintd() {
        return this.getConfiguracion("printd");
    }

    public void setPrintd(String printd) {
        this.agregarConfiguracion("printd", printd);
    }

    /**
     * Compares the user ignoring case, against uss1, then uss2, then uss3, and the first match
     * wins. For example, if uss2 is "CAJA2", the input "caja2" returns print2. If the same user
     * also sits in slot 3, print3 is never reached. An empty slot never matches. A user not found
     * in any slot gets printd, but a null user gets null rather than the default.
     */
    public String getPrintForUser(String uss){
        if (uss == null){
            return null;
        }
        if (uss.equalsIgnoreCase(getUss1())){
            return getPrint1();
        }else{
            if (uss.equalsIgnoreCase(getUss2())){
                return getPrint2();
            }else{
                if (uss.equalsIgnoreCase(getUss3())){
                    return getPrint3();
                }else{
                    return getPrintd();
                }
            }
        }
    }

    /**
     * Writes every setting held in memory, including values changed by setters since loading, to
     * the same file it was read from.
     */
    public void writeConfig() throws Exception {
        super.escribirConfiguracion(location);
    }

    /**
     * Read as an integer, and the form edits and saves it as an integer too.
     */
    public int getDiasVencimiento() {
        return this.getConfiguracionI("diasVencimiento");
    }

    public void setDiasVencimiento(int diasV) {
        this.agregarConfiguracion("diasVencimiento", diasV);
    }
}
