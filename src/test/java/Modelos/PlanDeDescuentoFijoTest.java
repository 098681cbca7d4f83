package Modelos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the plan form through its own buttons, fields and combos, on a database of its own made
 * from the schema file. Every dialog that the form shows is closed here and its text returned.
 */
class PlanDeDescuentoFijoTest {

    /**
     * A separate database name, so the tests never write to bonificaciones, the default in
     * ConexionMySQL.
     */
    static final String URL = "jdbc:mysql://127.0.0.1:3306/bonificaciones_test";
    /**
     * ISO yyyy-MM-dd, the text that MySQL DATE values give through getString, so it compares
     * directly with fechaActual and cuota.fecha.
     */
    static final String HOY = LocalDate.now().toString();

    PlanDeDescuentoFijo form;
    List<String> mensajesInicio;

    @BeforeAll
    static void crearBase() throws Exception {
        // Only db.url is set, because ConexionMySQL's defaults for user and password, root and an
        // empty one, match the credentials used here. The property is read on each Conectar call,
        // so setting it before any form exists is enough.
        System.setProperty("db.url", URL);
        try (Connection cn = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/", "root", "");
             Statement st = cn.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS bonificaciones_test");
            st.execute("CREATE DATABASE bonificaciones_test");
            st.execute("USE bonificaciones_test");
            // The schema is split on every semicolon and each non-blank piece runs as one
            // statement, so the file must not hold a semicolon inside a statement.
            for (String sql : Files.readString(Paths.get("src/main/resources/bonificaciones.sql")).split(";")) {
                if (!sql.isBlank()) {
                    st.execute(sql);
                }
            }
        }
    }

    @BeforeEach
    void abrirForm() throws Exception {
        try (Connection cn = DriverManager.getConnection(URL, "root", ""); Statement st = cn.createStatement()) {
            // Every listed table is emptied so that each test starts from the same rows; in MySQL,
            // TRUNCATE also resets AUTO_INCREMENT counters.
            for (String tabla : List.of("cuota", "plan_descuento", "articulo", "proveedor", "usuario", "sector", "motivo_snc")) {
                st.execute("TRUNCATE " + tabla);
            }
            // Fixture: supplier 1 owns articles 1 and 2, and supplier 2 owns article 3. Suppliers,
            // users, sectors and reasons each use ids 1 and 2.
            st.execute("INSERT INTO proveedor VALUES (1,'Molinos SA'),(2,'Lacteos Norte')");
            st.execute("INSERT INTO usuario VALUES (1,'Perez','Juan'),(2,'Gomez','Ana')");
            st.execute("INSERT INTO sector VALUES (1,'Almacen'),(2,'Bebidas')");
            st.execute("INSERT INTO motivo_snc VALUES (1,'Cambio de precio'),(2,'Vencimiento')");
            st.execute("INSERT INTO articulo VALUES (1,'Harina 1kg',1),(2,'Fideos 500g',1),(3,'Leche 1L',2)");
        }
        // The form is built and shown on the event thread. Any dialog raised while it loads is
        // kept for arrancaConTodoDeshabilitadoYSinErrores.
        mensajesInicio = hacer(() -> {
            form = new PlanDeDescuentoFijo();
            form.setVisible(true);
        });
    }

    @AfterEach
    void cerrar() throws Exception {
        // Disposes the form and any ConsultaPlanes or SeleccionArticulos a test opened, so that
        // ventana in the next test finds no window left showing.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @Test
    void arrancaConTodoDeshabilitadoYSinErrores() {
        assertEquals(List.of(), mensajesInicio);
        assertTrue(form.isShowing());
        for (String n : List.of("txtIdProveedor", "jcomProveedor", "txtImporte", "txtCuotas", "txtComprador", "txtSector",
                "txtMotivoSNC", "rbIVA21", "jCheckArticulo", "btnCalcular", "btnSinArticulos", "btnConfirmar", "btnCancelar")) {
            // The explicit type argument is needed because c infers its return type; n is the
            // assertion message and names the component that failed.
            assertFalse(this.<JComponent>c(n).isEnabled(), n);
        }
    }

    @Test
    void nuevoPlanHabilitaYCargaLosCombos() throws Exception {
        // btnConfirmar is left out of the list below, because it stays disabled until
        // jCheckArticulo is ticked.
        assertEquals(List.of(), clic("btnNuevoPlan"));
        for (String n : List.of("txtIdProveedor", "jcomProveedor", "txtImporte", "txtCuotas", "txtComprador", "txtSector",
                "txtMotivoSNC", "rbIVA21", "jCheckArticulo", "btnCalcular", "btnSinArticulos", "btnCancelar")) {
            assertTrue(this.<JComponent>c(n).isEnabled(), n);
        }
        assertEquals(List.of("Molinos SA", "Lacteos Norte"), items("jcomProveedor"));
        assertEquals(List.of("Perez Juan", "Gomez Ana"), items("jcomComprador"));
        assertEquals(List.of("Almacen", "Bebidas"), items("jcomSector"));
        assertEquals(List.of("Cambio de precio", "Vencimiento"), items("jcomMotivo"));
        // The first supplier comes selected, with its articles.
        assertEquals(Set.of("Harina 1kg", "Fideos 500g"), new HashSet<>(items("jcomArticulo")));
        // Every connection that the form opened is closed again.
        assertEquals(0, conexionesAbiertas());
    }

    @Test
    void busquedasEnAmbosSentidos() throws Exception {
        // Each name chosen below is also part of a longer name.
        try (Connection cn = DriverManager.getConnection(URL, "root", ""); Statement st = cn.createStatement()) {
            st.execute("INSERT INTO proveedor VALUES (3,'Lacteos Norte Sur')");
            st.execute("INSERT INTO usuario VALUES (3,'Gomez','Ana Maria')");
            st.execute("INSERT INTO sector VALUES (3,'Bebidas sin alcohol')");
            st.execute("INSERT INTO motivo_snc VALUES (3,'Vencimiento anticipado')");
            st.execute("INSERT INTO articulo VALUES (4,'Yogur',3),(5,'Fideos 500g integrales',1)");
        }
        clic("btnNuevoPlan");
        clic("jCheckArticulo");
        // Choosing in a combo writes the matching id into its text field, and choosing a supplier
        // reloads the article combo with that supplier's articles only.
        elegir("jcomProveedor", "Lacteos Norte");
        assertEquals("2", texto("txtIdProveedor"));
        assertEquals(List.of("Leche 1L"), items("jcomArticulo"));
        elegir("jcomComprador", "Gomez Ana");
        elegir("jcomSector", "Bebidas");
        elegir("jcomMotivo", "Vencimiento");
        assertEquals(List.of("2", "2", "2"), List.of(texto("txtComprador"), texto("txtSector"), texto("txtMotivoSNC")));

        // Pressing Enter in an id field works the other way round: the combo selects the matching
        // name, and for the supplier the article list is reloaded, now including article 5.
        escribir("txtIdProveedor", "1");
        assertEquals("Molinos SA", elegido("jcomProveedor"));
        assertEquals(List.of("Harina 1kg", "Fideos 500g", "Fideos 500g integrales"), items("jcomArticulo"));
        elegir("jcomArticulo", "Fideos 500g");
        assertEquals("2", texto("txtArticulo"));
        escribir("txtComprador", "1");
        escribir("txtSector", "1");
        escribir("txtMotivoSNC", "1");
        escribir("txtArticulo", "1");
        assertEquals(List.of("Perez Juan", "Almacen", "Cambio de precio", "Harina 1kg"),
                List.of(elegido("jcomComprador"), elegido("jcomSector"), elegido("jcomMotivo"), elegido("jcomArticulo")));
    }

    @Test
    void unIdInexistenteMuestraElMensajeDelCodigo() throws Exception {
        clic("btnNuevoPlan");
        clic("jCheckArticulo");
        // Id 9 exists in none of the tables, so each Enter must show exactly one message.
        assertEquals(List.of("el proveedor no existe"), escribir("txtIdProveedor", "9"));
        assertEquals(List.of("el Comprador no existe"), escribir("txtComprador", "9"));
        assertEquals(List.of("el Sector no existe"), escribir("txtSector", "9"));
        assertEquals(List.of("El Motivo no existe"), escribir("txtMotivoSNC", "9"));
        assertEquals(List.of("El Articulo no existe"), escribir("txtArticulo", "9"));
    }

    @Test
    void calcularRepartaElImporteConElIVADeCadaCuota() throws Exception {
        clic("btnNuevoPlan");
        poner("txtImporte", "1000");
        poner("txtCuotas", "3");
        // The amounts keep the point that the database takes, whatever the machine's locale.
        Locale locale = Locale.getDefault();
        // es-AR writes a comma as the decimal separator, so calculating under it checks that the
        // form still writes 333.33; the finally block restores the locale for the rest of the run.
        Locale.setDefault(Locale.forLanguageTag("es-AR"));
        try {
            clic("btnCalcular");
        } finally {
            Locale.setDefault(locale);
        }
        // 1000 over 3 installments gives 333.33 each. With no IVA option ticked, the IVA is 0.00,
        // and each date is today.
        List<String> sinIVA = List.of("333.33", "0.00", HOY);
        assertEquals(List.of(sinIVA, sinIVA, sinIVA), tabla(c("tblCuotasVisual")));
        clic("rbIVA21");
        clic("btnCalcular");
        // 21% of 333.33 is 69.9993, which rounds to 70.00; index 2 checks that the last
        // installment gets the same amount.
        assertEquals(List.of("333.33", "70.00", HOY), tabla(c("tblCuotasVisual")).get(2));
        // A second click unticks rbIVA21, which enables rbIVA10 again.
        clic("rbIVA21");
        clic("rbIVA10");
        clic("btnCalcular");
        // 35.00 is 10.5% of 333.33, which is 34.99965, rounded.
        assertEquals(List.of("333.33", "35.00", HOY), tabla(c("tblCuotasVisual")).get(0));
    }

    @Test
    void lasOpcionesHabilitanLoQueCorresponde() throws Exception {
        clic("btnNuevoPlan");
        clic("jCheckDescuento");
        assertTrue(habilitados("txtDescuento", "txtDescDescuento"));
        clic("jCheckDescuento");
        assertFalse(habilitados("txtDescuento") || habilitados("txtDescDescuento"));

        clic("jCheckArticulo");
        assertTrue(habilitados("txtArticulo", "jcomArticulo", "btnConfirmar"));
        assertFalse(habilitados("btnSinArticulos"));
        clic("jCheckArticulo");
        assertFalse(habilitados("txtArticulo") || habilitados("btnConfirmar"));
        assertTrue(habilitados("btnSinArticulos"));
        // Unticking jCheckArticulo also clears the article id that was typed.
        assertEquals("", texto("txtArticulo"));

        // Ticking one IVA option disables the other until it is unticked.
        clic("rbIVA21");
        assertFalse(habilitados("rbIVA10"));
        clic("rbIVA21");
        clic("rbIVA10");
        assertFalse(habilitados("rbIVA21"));
    }

    @Test
    void confirmarGuardaElPlanConSusCuotasYAbreLaConsulta() throws Exception {
        // Supplier 2, an amount of 1000 in 3 installments, and buyer, sector and reason all set to
        // 2.
        llenar("2", "3");
        clic("jCheckDescuento");
        poner("txtDescuento", "50");
        poner("txtDescDescuento", "Promo");
        clic("rbIVA21");
        clic("btnCalcular");
        // btnSinArticulos saves the plan with no article, then shows one success message.
        assertEquals(List.of("Operación Satisfactoria"), clic("btnSinArticulos"));

        List<List<String>> plan = filas("SELECT idPlan_Descuento, Proveedor_idproveedor, tipo_plan, fechaActual, importe, cuotas,"
                + " Usuario_idusuario, Sector_idsector, Motivo_SNC_idMotivo_SNC, descuento, descuento_descripcion,"
                + " obs_Proveedor, obs_Comprador, tipo_IVA_idtipo_IVA, Articulo_idArticulo FROM plan_descuento");
        // The generated id is read back instead of assumed, and each cuota row must point to it.
        String id = plan.get(0).get(0);
        // Expected values: tipo_plan FIJO, a discount of 50.00 with its description, IVA type 2
        // for the 21% option and a null article. Arrays.asList is used because List.of rejects
        // null.
        assertEquals(List.of(Arrays.asList(id, "2", "FIJO", HOY, "1000.00", "3", "2", "2", "2", "50.00", "Promo",
                "obs proveedor", "obs comprador", "2", null)), plan);
        List<String> cuota = List.of("333.33", "70.00", HOY, id);
        assertEquals(List.of(cuota, cuota, cuota), filas("SELECT importe, IVA, fecha, plan_descuento_idPlan_Descuento FROM cuota ORDER BY nro_cuota"));
        // Installments are numbered from 1 up to the count entered.
        assertEquals(List.of(List.of("1"), List.of("2"), List.of("3")), filas("SELECT nro_cuota FROM cuota ORDER BY nro_cuota"));

        // After saving, the form is cleared and disabled, its installment table is emptied, and
        // ConsultaPlanes is open.
        assertEquals("", texto("txtImporte"));
        assertFalse(habilitados("txtImporte") || habilitados("btnSinArticulos"));
        assertEquals(0, this.<JTable>c("tblCuotasVisual").getRowCount());
        assertTrue(ventana(ConsultaPlanes.class).isShowing());
    }

    @Test
    void confirmarSinCompradorMuestraElErrorDeLaBaseYNoGuarda() throws Exception {
        llenar("2", "3");
        // An empty buyer id makes the insert fail on Usuario_idusuario. The database message
        // reaches the dialog, and neither table may hold a row afterwards.
        poner("txtComprador", "");
        List<String> mensajes = clic("btnSinArticulos");
        assertEquals(1, mensajes.size());
        assertTrue(mensajes.get(0).contains("Usuario_idusuario"), mensajes.get(0));
        assertEquals(List.of(), filas("SELECT * FROM plan_descuento"));
        assertEquals(List.of(), filas("SELECT * FROM cuota"));
    }

    @Test
    void confirmarYSeleccionarGuardaElArticuloElegidoYAbreLaSeleccion() throws Exception {
        guardarPorArticulo();
        // The article chosen in the combo, 2 (Fideos 500g), is stored together with supplier 1.
        assertEquals(List.of(List.of("1", "2")), filas("SELECT Proveedor_idproveedor, Articulo_idArticulo FROM plan_descuento"));
        assertEquals(3, filas("SELECT * FROM cuota").size());
        assertTrue(ventana(SeleccionArticulos.class).isShowing());
    }

    @Test
    void seleccionArticulosEscribeElArticuloElegidoEnElPlan() throws Exception {
        guardarPorArticulo();
        SeleccionArticulos ventana = ventana(SeleccionArticulos.class);
        JTable articulos = campo(ventana, "tblArticulos");
        // SeleccionArticulos lists only supplier 1's articles.
        assertEquals(List.of(List.of("1", "Harina 1kg"), List.of("2", "Fideos 500g")), tabla(articulos));

        AbstractButton confirmar = campo(ventana, "btnConfirmar");
        // Without a selection, Confirmar only warns, and the stored article stays 2.
        assertEquals(List.of("Seleccione un Articulo"), hacer(confirmar::doClick));
        assertEquals(List.of(List.of("2")), filas("SELECT Articulo_idArticulo FROM plan_descuento"));

        // Selecting row 0 picks article 1, which replaces 2 and closes the selection window while
        // the plan form stays up.
        hacer(() -> articulos.setRowSelectionInterval(0, 0));
        assertEquals(List.of("Operación Satisfactoria"), hacer(confirmar::doClick));
        assertEquals(List.of(List.of("1")), filas("SELECT Articulo_idArticulo FROM plan_descuento"));
        assertFalse(ventana.isDisplayable());
        assertTrue(form.isShowing());
    }

    @Test
    void consultasMuestraLosPlanesYLasCuotasDelElegido() throws Exception {
        // With no plans, the query runs without any dialog and the table is empty. Closing through
        // the window-closing event disposes the window.
        assertEquals(List.of(), clic("btnConsultasPlan"));
        ConsultaPlanes vacia = ventana(ConsultaPlanes.class);
        assertEquals(0, this.<JTable>campo(vacia, "tblPlanes").getRowCount());
        hacer(() -> vacia.dispatchEvent(new WindowEvent(vacia, WindowEvent.WINDOW_CLOSING)));
        assertFalse(vacia.isDisplayable());

        llenar("1", "3");
        clic("btnSinArticulos");
        hacer(() -> ventana(ConsultaPlanes.class).dispose());
        // The second plan ticks the discount, types 50 and unticks it again; the check below
        // expects 0.00 for it.
        llenar("2", "2");
        clic("jCheckDescuento");
        poner("txtDescuento", "50");
        clic("jCheckDescuento");
        clic("btnSinArticulos");
        hacer(() -> ventana(ConsultaPlanes.class).dispose());

        clic("btnConsultasPlan");
        ConsultaPlanes consulta = ventana(ConsultaPlanes.class);
        JTable planes = campo(consulta, "tblPlanes");
        List<List<String>> filas = tabla(planes);
        // The plan with the higher id, supplier 2's, comes first. subList(1, 9) skips the
        // generated id and covers the other eight columns, Proveedor to Articulo. With no IVA
        // option ticked, IVA type 1 is stored.
        assertEquals(Arrays.asList("Lacteos Norte", "FIJO", HOY, "1000.00", "2", "0.00", "1", null), filas.get(0).subList(1, 9));
        assertEquals("Molinos SA", filas.get(1).get(1));
        JTable cuotas = campo(consulta, "tblCuotas");
        // Row 1 is the older plan, 1000 in 3 installments of 333.33 each.
        hacer(() -> planes.setRowSelectionInterval(1, 1));
        assertEquals(List.of(List.of("1", "333.33", "0.00", HOY), List.of("2", "333.33", "0.00", HOY),
                List.of("3", "333.33", "0.00", HOY)), tabla(cuotas));
        hacer(() -> planes.setRowSelectionInterval(0, 0));
        assertEquals(List.of(List.of("1", "500.00", "0.00", HOY), List.of("2", "500.00", "0.00", HOY)), tabla(cuotas));

        // Salir closes only the consultation window.
        hacer(this.<AbstractButton>campo(consulta, "btnSalir")::doClick);
        assertFalse(consulta.isDisplayable());
        assertTrue(form.isShowing());
    }

    @Test
    void cancelarLimpiaYDeshabilitaYSalirCierra() throws Exception {
        clic("btnNuevoPlan");
        poner("txtImporte", "1000");
        clic("btnCancelar");
        assertEquals("", texto("txtImporte"));
        assertFalse(habilitados("txtImporte") || habilitados("btnCancelar") || habilitados("txtIdProveedor"));
        clic("btnSalir");
        assertFalse(form.isDisplayable());
    }

    /** Fills a plan of 1000 for the supplier and number of installments given, and calculates it. */
    void llenar(String proveedor, String cuotas) throws Exception {
        // Ids are entered with Enter, so the combos follow them. Amount and installments are only
        // set, with no event, and are read when Calcular runs.
        clic("btnNuevoPlan");
        escribir("txtIdProveedor", proveedor);
        poner("txtImporte", "1000");
        poner("txtCuotas", cuotas);
        escribir("txtComprador", "2");
        escribir("txtSector", "2");
        escribir("txtMotivoSNC", "2");
        poner("txtObsProveedor", "obs proveedor");
        poner("txtObsComprador", "obs comprador");
        clic("btnCalcular");
    }

    /** Saves a plan of supplier 1 with its second article through "Confirmar Y Seleccionar Articulos". */
    void guardarPorArticulo() throws Exception {
        llenar("1", "3");
        clic("jCheckArticulo");
        elegir("jcomArticulo", "Fideos 500g");
        assertEquals(List.of("Operación Satisfactoria"), clic("btnConfirmar"));
    }

    /**
     * Runs an action on the event thread, as a user's click does, closes every dialog that it shows
     * and returns their texts.
     */
    static List<String> hacer(Runnable accion) throws Exception {
        // The action runs through invokeLater, not invokeAndWait, because a message dialog is
        // modal and blocks the action on the event thread until it is closed. This thread must
        // therefore stay free to find and close the dialog. The latch counts down in finally, so
        // an action that throws still ends the wait.
        CountDownLatch hecho = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                accion.run();
            } finally {
                hecho.countDown();
            }
        });
        List<String> mensajes = new ArrayList<>();
        Set<Window> vistos = new HashSet<>();
        long limite = System.currentTimeMillis() + 30000;
        // Polls every 50 ms while the action runs. Each message dialog is modal, so the action
        // cannot finish while one is open, and each dialog is seen before the loop ends.
        while (!hecho.await(50, TimeUnit.MILLISECONDS)) {
            for (Window w : Window.getWindows()) {
                // vistos keeps a dialog from being read twice while its dispose is still queued.
                if (w instanceof JDialog && w.isShowing() && vistos.add(w)) {
                    // Expects a JOptionPane dialog, whose option pane is the first child of the
                    // content pane.
                    JOptionPane panel = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    mensajes.add(String.valueOf(panel.getMessage()));
                    // Disposing the dialog on the event thread returns control to the
                    // showMessageDialog call the action is waiting in.
                    SwingUtilities.invokeLater(w::dispose);
                }
            }
            // After 30 seconds, the test fails instead of hanging.
            assertTrue(System.currentTimeMillis() < limite, "the action did not end");
        }
        return mensajes;
    }

    List<String> clic(String boton) throws Exception {
        return hacer(this.<AbstractButton>c(boton)::doClick);
    }

    void poner(String campo, String texto) throws Exception {
        // Only sets the text, with no ActionEvent, so the field's Enter handler does not run.
        hacer(() -> this.<JTextField>c(campo).setText(texto));
    }

    /** Types a text into a field and presses Enter. */
    List<String> escribir(String campo, String texto) throws Exception {
        JTextField t = c(campo);
        return hacer(() -> {
            t.setText(texto);
            // postActionEvent notifies the field's ActionListeners as the Enter key would.
            t.postActionEvent();
        });
    }

    void elegir(String combo, String item) throws Exception {
        // setSelectedItem fires the combo's listeners as a user's choice would; an item not in the
        // list leaves the selection as it was.
        hacer(() -> this.<JComboBox<?>>c(combo).setSelectedItem(item));
    }

    String texto(String campo) {
        return this.<JTextField>c(campo).getText();
    }

    Object elegido(String combo) {
        return this.<JComboBox<?>>c(combo).getSelectedItem();
    }

    List<Object> items(String combo) {
        JComboBox<?> cb = c(combo);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < cb.getItemCount(); i++) {
            items.add(cb.getItemAt(i));
        }
        return items;
    }

    boolean habilitados(String... nombres) {
        for (String n : nombres) {
            if (!this.<JComponent>c(n).isEnabled()) {
                return false;
            }
        }
        return true;
    }

    static List<List<String>> tabla(JTable t) {
        List<List<String>> filas = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            List<String> fila = new ArrayList<>();
            for (int j = 0; j < t.getColumnCount(); j++) {
                // Null cells stay null so that they compare equal to database NULLs.
                fila.add(t.getValueAt(i, j) == null ? null : t.getValueAt(i, j).toString());
            }
            filas.add(fila);
        }
        return filas;
    }

    static List<List<String>> filas(String sql) throws SQLException {
        // Each call opens its own connection, apart from the form's, and closes it together with
        // the ResultSet.
        try (Connection cn = DriverManager.getConnection(URL, "root", "");
             ResultSet rs = cn.createStatement().executeQuery(sql)) {
            List<List<String>> filas = new ArrayList<>();
            while (rs.next()) {
                List<String> fila = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // getString gives the server's text form, for example 1000.00 for a decimal,
                    // which is what the expected lists use.
                    fila.add(rs.getString(i));
                }
                filas.add(fila);
            }
            return filas;
        }
    }

    /** The connections to the test database other than this one, once closed ones have left the server's list. */
    static int conexionesAbiertas() throws Exception {
        int abiertas = 0;
        // A closed connection may stay in the server's list for a short time. This loop polls up
        // to 50 times, 100 ms apart, about 5 seconds in all, and returns the last count.
        // CONNECTION_ID() leaves out the connection that runs the count.
        for (int i = 0; i < 50; i++) {
            abiertas = Integer.parseInt(filas("SELECT COUNT(*) FROM information_schema.PROCESSLIST"
                    + " WHERE DB = 'bonificaciones_test' AND ID <> CONNECTION_ID()").get(0).get(0));
            if (abiertas == 0) {
                break;
            }
            Thread.sleep(100);
        }
        return abiertas;
    }

    static <T extends Window> T ventana(Class<T> tipo) {
        for (Window w : Window.getWindows()) {
            // Disposed windows stay in Window.getWindows, so only showing ones count; the first
            // match is returned.
            if (tipo.isInstance(w) && w.isShowing()) {
                return tipo.cast(w);
            }
        }
        throw new AssertionError(tipo.getSimpleName() + " is not open");
    }

    <T> T c(String nombre) {
        // Reads a private field of the current form by its name.
        return campo(form, nombre);
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object o, String nombre) {
        try {
            // getDeclaredField sees only fields declared on the object's own class, not inherited
            // ones.
            Field f = o.getClass().getDeclaredField(nombre);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException ex) {
            // A missing field, for example after a rename, fails the test with the reflection
            // error as the cause.
            throw new IllegalStateException(ex);
        }
    }
}
