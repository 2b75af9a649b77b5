/*
 * Checks that XML2TXT rejects well-formed XML whose root is not Comprobante. The exception message
 * names the file, and no TXT is left beside it, because the root check runs before anything is
 * written.
 */
package com.welrorel.extractormultivision;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class XML2TXTTest {

    @Test
    void rechazaElXmlQueNoEsUnComprobanteSinEscribirNada() throws Exception {
        Path xml = Files.writeString(Files.createTempDirectory("xml2txt").resolve("pedido.xml"), "<Pedido Total='5'/>");
        Exception error = assertThrows(Exception.class, () -> new XML2TXT(xml.toFile()).procesar());
        assertTrue(error.getMessage().contains("pedido.xml"));
        assertFalse(new File(xml.getParent().toFile(), "pedido.txt").exists());
    }

}
