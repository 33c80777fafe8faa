package com.belnolor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's start (see README): boots the app and plays the steps files -Dpasos=A,B,... as a
 * player's hands, printing what the screen shows after each step. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Partida {

    @Test
    public void jugar() throws Exception {
        String fichero = System.getProperty("pasos");
        Dispositivo d = new Dispositivo(!"no".equals(System.getProperty("flash")));
        d.arrancar();
        System.out.print(d.estado());
        if (fichero == null) {
            return;
        }
        List<String> lineas = new ArrayList<>();
        for (String f : fichero.split(",")) {
            lineas.addAll(Files.readAllLines(Paths.get(f)));
        }
        for (String linea : lineas) {
            if (linea.isBlank() || linea.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + linea.trim());
            d.paso(linea);
            System.out.print(d.estado());
        }
    }
}
