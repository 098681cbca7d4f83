/*
 * Lists, for one plan id, the articles that belong to that plan's supplier. On Confirmar it writes
 * the selected article's id into that plan's Articulo_idArticulo. The id given to the constructor
 * is kept in idPlan and used by both the listing query and the update. Each of the two database
 * steps opens its own connection through ConexionMySQL and closes it when done, and errors appear
 * as a dialog. The window disposes itself after a successful update or on Salir, leaving any other
 * window open.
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
import javax.swing.table.DefaultTableModel;

/**
 * Window that lists the articles of the supplier of the plan just saved and writes the chosen
 * one into that plan.
 */
public class SeleccionArticulos extends javax.swing.JFrame {

    /**
     * Model of tblArticulos, rebuilt by cargarTablaArticulos; its columns are the article id
     * (Codigo) and Descripcion.
     */
    DefaultTableModel modelo;
    /**
     * The plan just saved, as guardarCuotas returns it.
     */
    String idPlan;

    public SeleccionArticulos(String idPlan) {
           // Set before cargarTablaArticulos, whose query binds it. initComponents must also come
           // before the load, because the load ends by setting the model on tblArticulos.
           this.idPlan=idPlan;
           initComponents();
           cargarTablaArticulos();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblArticulos = new JTable();
        btnConfirmar = new JButton();
        btnSalir = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleccion De Articulos");

        jPanel1.setBorder(BorderFactory.createTitledBorder("ARTICULOS DEL PROVEEDOR"));

        // With single selection, getSelectedRow in btnConfirmarActionPerformed names the one
        // article to store.
        tblArticulos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tblArticulos);

        btnConfirmar.setText("Confirmar");
        btnConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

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
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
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
                .addComponent(btnConfirmar, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnSalir, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .addGap(52, 52, 52))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGap(18, 18, 18)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnConfirmar, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnSalir, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
            .addContainerGap()
        );

        pack();
    }

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
     dispose();
    }

    /**
     * This writes the chosen article into the plan just saved.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
        int fila = tblArticulos.getSelectedRow();

        // With no row selected, getSelectedRow is -1. The method warns and returns before opening
        // any connection, so the plan keeps its article.
        if (fila < 0) {
            JOptionPane.showMessageDialog(null, "Seleccione un Articulo");
            return;
        }
        ConexionMySQL mysql = new ConexionMySQL();
        Connection cn = mysql.Conectar();
        String sSQL="UPDATE plan_descuento SET Articulo_idArticulo = ? WHERE idPlan_Descuento = ?";
        try (cn) {
            PreparedStatement pst = cn.prepareStatement(sSQL);
            // Column 0 holds idarticulo as read in cargarTablaArticulos; it and idPlan both bind
            // as strings.
            pst.setString(1, tblArticulos.getValueAt(fila, 0).toString());
            pst.setString(2, idPlan);

            // The window closes only when at least one row was updated. If no plan has this id, no
            // message appears and the window stays open.
            if (pst.executeUpdate() > 0) {
                JOptionPane.showMessageDialog(null, "Operación Satisfactoria");
                dispose();
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * This lists the articles of the supplier of the plan just saved.
     */
    private void cargarTablaArticulos(){
              // A connection is opened just for this load and closed by the try-with-resources
              // below.
              ConexionMySQL mysql = new ConexionMySQL();
              Connection cn = mysql.Conectar();
              String sSQL="";

              String[] titulos={"Codigo","Descripcion"};
              // One buffer is reused for every row; addRow copies its two values, so the next row
              // can overwrite it.
              String[] registro=new String[2];

              modelo=new DefaultTableModel(null,titulos);

              // The plan is joined to every article of its supplier, so an unknown plan id, or a
              // supplier with no articles, gives an empty list. For example, a plan of supplier 1,
              // who owns articles 1 Harina 1kg and 2 Fideos 500g, lists those two rows.
              sSQL="SELECT a.idarticulo, a.descripcion FROM plan_descuento AS p"
                      + " JOIN articulo AS a ON a.proveedor_idproveedor = p.Proveedor_idproveedor"
                      + " WHERE p.idPlan_Descuento = ?";
          try (cn) {
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, idPlan);
                  ResultSet rs=st.executeQuery();

                  while (rs.next() )
                  {
                    // Columns are read by name here, so their order in the SELECT does not matter.
                    registro[0]=rs.getString("idarticulo");
                    registro[1]=rs.getString("descripcion");
                    modelo.addRow(registro);
                  }
          } catch (SQLException ex) {
              JOptionPane.showMessageDialog(null,ex);
          }
          // Set after success or failure, so after an error the table shows the titles and any
          // rows read before it.
          tblArticulos.setModel(modelo);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnConfirmar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblArticulos;
    // End of variables declaration
}
