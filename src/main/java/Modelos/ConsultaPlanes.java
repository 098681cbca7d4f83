/*
 * Shows two linked tables. Building the window fills the upper table with every plan, and
 * selecting a plan there reloads the lower table with that plan's installments. Both loads go
 * through cargarTabla, which opens its own connection through ConexionMySQL, runs a prepared
 * query, copies each result column as a string into a fresh table model and closes the connection.
 * A database error appears in a dialog and leaves the table with its titles and any rows read
 * before the error. Closing the window or pressing Salir disposes only this frame, so the window
 * that opened it stays up.
 */
package Modelos;

import BaseDeDatos.ConexionMySQL;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Window with every saved plan, newest first, and the installments of the plan chosen in it.
 */
public class ConsultaPlanes extends javax.swing.JFrame {

    /**
     * initComponents must run first, because cargarTablaPlanes sets the model on tblPlanes, which
     * is null until then.
     */
    public ConsultaPlanes() {
           initComponents();
           cargarTablaPlanes();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblPlanes = new JTable();
        jScrollPane2 = new JScrollPane();
        tblCuotas = new JTable();
        btnSalir = new JButton();

        // DISPOSE_ON_CLOSE releases only this frame; any other open window keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Consulta De Planes");

        jPanel1.setBorder(BorderFactory.createTitledBorder("PLANES"));

        // With single selection, getSelectedRow names the one plan whose installments are shown.
        tblPlanes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every selection change reloads the installments, including changes that leave nothing
        // selected, which tblPlanesValueChanged skips.
        tblPlanes.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                tblPlanesValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(tblPlanes);
        jScrollPane2.setViewportView(tblCuotas);

        btnSalir.setText("Salir");
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
        );
        // The plan list sits above the installment list with an 18-pixel gap; both start at 250
        // and 150 pixels and grow with the window.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createSequentialGroup()
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
            .addGap(18, 18, 18)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addComponent(btnSalir, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .addGap(52, 52, 52))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGap(18, 18, 18)
            .addComponent(btnSalir, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
            .addContainerGap()
        );

        pack();
    }

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
     dispose();
    }

    private void tblPlanesValueChanged(ListSelectionEvent evt) {
        // getSelectedRow is -1 when nothing is selected. Column 0 holds idPlan_Descuento, which
        // becomes the bound parameter of the installment query.
        int fila = tblPlanes.getSelectedRow();
        if (fila >= 0) {
            cargarTablaCuotas(tblPlanes.getValueAt(fila, 0).toString());
        }
    }

    /**
     * This loads every plan_descuento row, newest first, with its supplier's razón social.
     */
    private void cargarTablaPlanes(){
          // The titles and the SELECT list must keep the same order and count, because cargarTabla
          // reads result columns by position. LEFT JOIN keeps a plan whose supplier row is
          // missing, with a null Proveedor cell. Descending id puts the plan with the highest id
          // in row 0.
          cargarTabla(tblPlanes, new String[]{"Plan","Proveedor","Tipo","Fecha","Importe","Cuotas","Descuento","IVA","Articulo"},
                  "SELECT p.idPlan_Descuento, pr.razon_social, p.tipo_plan, p.fechaActual, p.importe, p.cuotas,"
                      + " p.descuento, p.tipo_IVA_idtipo_IVA, p.Articulo_idArticulo FROM plan_descuento AS p"
                      + " LEFT JOIN proveedor AS pr ON pr.idproveedor = p.Proveedor_idproveedor"
                      + " ORDER BY p.idPlan_Descuento DESC");
    }

    /**
     * This loads the installments of one plan into the second table.
     */
    private void cargarTablaCuotas(String idPlan){
          // The single ? takes idPlan; a plan without installments gives an empty table that still
          // has these titles.
          cargarTabla(tblCuotas, new String[]{"Cuota","Importe","IVA","Fecha"},
                  "SELECT nro_cuota, importe, IVA, fecha FROM cuota"
                      + " WHERE plan_descuento_idPlan_Descuento = ? ORDER BY nro_cuota", idPlan);
    }

    /**
     * This fills a table with the rows of a query, one column per title, the values bound in order.
     */
    private void cargarTabla(JTable tabla, String[] titulos, String sSQL, String... valores){
              // A new connection is opened for each load; the try-with-resources below closes it
              // however the load ends.
              ConexionMySQL mysql = new ConexionMySQL();
              Connection cn = mysql.Conectar();

              // One buffer is reused for every row. DefaultTableModel.addRow copies its values
              // into a new row vector, so a later row does not overwrite an earlier one.
              String[] registro=new String[titulos.length];
              // The model starts with zero rows and the given titles. It is built before the
              // query, so a failed query still leaves a titled table.
              DefaultTableModel modelo=new DefaultTableModel(null,titulos);
          try (cn) {
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  // Values bind as strings to parameters 1, 2, … in order, so their count must
                  // equal the number of ? in sSQL; the plan query passes none.
                  for (int i=0;i<valores.length;i++) {
                      st.setString(i+1, valores[i]);
                  }
                  ResultSet rs=st.executeQuery();

                  while (rs.next() )
                  {
                    // Reads exactly titulos.length columns by position, for example 4 for the
                    // installment query. A query with fewer columns makes getString throw
                    // SQLException.
                    for (int i=0;i<registro.length;i++) {
                        registro[i]=rs.getString(i+1);
                    }
                    modelo.addRow(registro);
                  }
          } catch (SQLException ex) {
              JOptionPane.showMessageDialog(null,ex);
          }
          // Runs after success or failure and replaces whatever the table showed before.
          tabla.setModel(modelo);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnSalir;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTable tblCuotas;
    private javax.swing.JTable tblPlanes;
    // End of variables declaration
}
