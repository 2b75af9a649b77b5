package com.welrorel.cfdicore.ux.extractor;

/**
 * Sustituto de la biblioteca del programa anfitrión: un renglón de la tabla del extractor.
 */
public class TablaExtractor {

    private final String archivo;
    private final String serieFolio;
    private final String rfcReceptor;
    private final String total;
    private final String impresora;
    private final String vencimiento;

    public TablaExtractor(String archivo, String serieFolio, String rfcReceptor, String total, String impresora, String vencimiento) {
        this.archivo = archivo;
        this.serieFolio = serieFolio;
        this.rfcReceptor = rfcReceptor;
        this.total = total;
        this.impresora = impresora;
        this.vencimiento = vencimiento;
    }

    public String getArchivo() {
        return archivo;
    }

    public String getSerieFolio() {
        return serieFolio;
    }

    public String getRfcReceptor() {
        return rfcReceptor;
    }

    public String getTotal() {
        return total;
    }

    public String getImpresora() {
        return impresora;
    }

    public String getVencimiento() {
        return vencimiento;
    }

}
