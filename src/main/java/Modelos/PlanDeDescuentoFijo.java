/*
 * Builds and runs a Swing form that records a fixed-amount discount plan for a supplier and splits
 * its amount into equal installments. Each reference field pairs an id text box with a combo box,
 * and their listeners look one up from the other in MySQL so the two stay matched. Calcular fills
 * the installment table, and either save button inserts a plan_descuento row plus one cuota row
 * per table row in a single transaction, then opens the next window on success. habilitar clears
 * the form and reloads the lists, and inhabilitar clears and locks it. The constructor runs both,
 * so the form opens locked until Nuevo Plan is pressed.
 */
package Modelos;

import BaseDeDatos.ConexionMySQL;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * The frame keeps no plan data of its own apart from modelo and accion. Every value saved is read
 * back from the text boxes, the IVA radio buttons and the installment table at the moment a save
 * button is pressed, so what the user sees is exactly what gets written.
 */
public class PlanDeDescuentoFijo extends javax.swing.JFrame {
    
    

    /**
     * Holds the model that cargarTablaCuotas last built and installed in tblCuotasVisual. It stays
     * null until Calcular is first pressed, and eliminarTablaCuotas works on whatever model the
     * table currently has rather than on this field.
     */
    DefaultTableModel modelo;
    /**
     * Opening the form already queries the database, because habilitar loads every combo before
     * inhabilitar empties them again. The user therefore starts from a locked, empty form and has
     * to press Nuevo Plan to enter anything.
     */
    public PlanDeDescuentoFijo() {
        
     
        
        
           // This has to come first, because habilitar and inhabilitar touch every component it
           // creates, and those fields are null until it has run.
           initComponents();
           // Besides loading the lists, habilitar calls eliminarTablaCuotas, which removes the
           // four empty starting rows of the table. inhabilitar then disables everything and
           // clears the combos and boxes.
           habilitar();
           inhabilitar();
         
    }

    /**
     * Creates every widget, wires each listener to its handler method and lays everything out with
     * GroupLayout. The handlers below do all the work, so this method only fixes which event
     * reaches which method and where each control sits.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jlbProveedor = new JLabel();
        txtIdProveedor = new JTextField();
        jlbImporte = new JLabel();
        txtImporte = new JTextField();
        rbIVA21 = new JRadioButton();
        rbIVA10 = new JRadioButton();
        jlbCuotas = new JLabel();
        txtCuotas = new JTextField();
        jlbComprador = new JLabel();
        txtComprador = new JTextField();
        jlbSector = new JLabel();
        txtSector = new JTextField();
        jlbMotivoSNC = new JLabel();
        txtMotivoSNC = new JTextField();
        jlbDescuento = new JLabel();
        txtDescDescuento = new JTextField();
        txtDescuento = new JTextField();
        jlbObsProveedor = new JLabel();
        txtObsProveedor = new JTextField();
        jlbObsComprador = new JLabel();
        txtObsComprador = new JTextField();
        btnNuevoPlan = new JButton();
        btnConsultasPlan = new JButton();
        jcomProveedor = new JComboBox<>();
        jcomComprador = new JComboBox<>();
        jcomSector = new JComboBox<>();
        jcomMotivo = new JComboBox<>();
        jlbArticulo = new JLabel();
        txtArticulo = new JTextField();
        jcomArticulo = new JComboBox<>();
        jCheckArticulo = new JCheckBox();
        jlbCuota = new JLabel();
        btnCalcular = new JButton();
        jCheckDescuento = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        tblCuotasVisual = new JTable();
        btnConfirmar = new JButton();
        btnSalir = new JButton();
        btnCancelar = new JButton();
        btnSinArticulos = new JButton();

        // Closing the window with its close box ends the whole application. The Salir button only
        // disposes this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Plan De Bonificaciones");

        jPanel1.setBorder(BorderFactory.createTitledBorder("PLAN IMPORTE FIJO- Alta"));

        jlbProveedor.setBackground(new Color(51, 204, 0));
        jlbProveedor.setText("Proveedor:");

        // A JTextField fires its action only when Enter is pressed, so the supplier lookup runs on
        // Enter and not while the id is being typed. The same holds for the other id boxes wired
        // below.
        txtIdProveedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtIdProveedorActionPerformed(evt);
            }
        });

        jlbImporte.setText("Importe");

        txtImporte.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtImporteActionPerformed(evt);
            }
        });

        // The two IVA buttons are not placed in a ButtonGroup. Each one's handler toggles whether
        // the other can be clicked, and getIVA reads whichever is selected.
        rbIVA21.setText("IVA 21%");
        rbIVA21.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbIVA21ActionPerformed(evt);
            }
        });

        rbIVA10.setText("IVA 10.5 %");
        rbIVA10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbIVA10ActionPerformed(evt);
            }
        });

        jlbCuotas.setText("Cuotas: ");

        jlbComprador.setText("Comprador: ");

        txtComprador.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCompradorActionPerformed(evt);
            }
        });

        jlbSector.setText("Rubro: ");

        txtSector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSectorActionPerformed(evt);
            }
        });

        jlbMotivoSNC.setText("Motivo SNC:");

        txtMotivoSNC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtMotivoSNCActionPerformed(evt);
            }
        });

        jlbDescuento.setText("Descuento: ");

        txtDescuento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDescuentoActionPerformed(evt);
            }
        });

        jlbObsProveedor.setText("Obs. Proveedor:");

        txtObsProveedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtObsProveedorActionPerformed(evt);
            }
        });

        jlbObsComprador.setText("Obs. Comprador: ");

        btnNuevoPlan.setText("Nuevo Plan");
        btnNuevoPlan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevoPlanActionPerformed(evt);
            }
        });

        btnConsultasPlan.setText("Consultas");
        btnConsultasPlan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultasPlanActionPerformed(evt);
            }
        });

        // These four entries last only until the first habilitar or inhabilitar call, since both
        // run removeAllItems on this combo. The same is true of the comprador, sector, motivo and
        // articulo combos set up below.
        jcomProveedor.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The listener is attached after setModel, so the initial entries trigger no lookup. Every
        // later change of selection does, including the automatic selection of the first item
        // added to an empty combo.
        jcomProveedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcomProveedorActionPerformed(evt);
            }
        });

        jcomComprador.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jcomComprador.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcomCompradorActionPerformed(evt);
            }
        });

        jcomSector.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jcomSector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcomSectorActionPerformed(evt);
            }
        });

        jcomMotivo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jcomMotivo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcomMotivoActionPerformed(evt);
            }
        });

        jlbArticulo.setText("Artículo:");

        txtArticulo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtArticuloActionPerformed(evt);
            }
        });

        jcomArticulo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jcomArticulo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcomArticuloActionPerformed(evt);
            }
        });

        // Checking this box switches the form to article mode. That enables the article fields and
        // btnConfirmar and disables btnSinArticulos, so the two save paths are never enabled
        // together by this handler.
        jCheckArticulo.setText("Por Artículo");
        jCheckArticulo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckArticuloActionPerformed(evt);
            }
        });

        jlbCuota.setFont(new Font("Tahoma", Font.BOLD, 11));
        jlbCuota.setText("Cuota:");

        // Calcular has to be pressed before saving. guardarCuotas takes the installments from the
        // table, not from the importe and cuotas boxes.
        btnCalcular.setText("Calcular");
        btnCalcular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCalcularActionPerformed(evt);
            }
        });

        // This box controls whether the discount fields are enabled. The save handlers read the
        // discount only when txtDescuento is enabled.
        jCheckDescuento.setText("Con Descuento");
        jCheckDescuento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckDescuentoActionPerformed(evt);
            }
        });

        // The upper panel holds a row of Nuevo Plan, Consultas and the two check boxes, then one
        // labelled row per field. Each reference row has its id box followed by a combo that
        // stretches to the panel's width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(3, 3, 3)
                                .addComponent(jlbProveedor))
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jlbImporte)
                                .addComponent(jlbCuotas)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jlbArticulo)
                                    .addComponent(jlbSector))))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txtImporte, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(txtCuotas, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jlbComprador)))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(rbIVA21)
                                        .addGap(18, 18, 18)
                                        .addComponent(rbIVA10)
                                        .addGap(232, 232, 232))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(4, 4, 4)
                                        .addComponent(txtComprador, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jcomComprador, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(txtSector, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                                    .addComponent(txtArticulo))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jcomSector, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jcomArticulo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(txtIdProveedor, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jcomProveedor, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jlbObsComprador)
                                .addGap(3, 3, 3)
                                .addComponent(txtObsComprador))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jlbObsProveedor)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(txtObsProveedor))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jlbDescuento)
                                        .addGap(18, 18, 18)
                                        .addComponent(txtDescuento, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jlbMotivoSNC)
                                        .addGap(18, 18, 18)
                                        .addComponent(txtMotivoSNC, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)))
                                .addGap(17, 17, 17)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txtDescDescuento)
                                    .addComponent(jcomMotivo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnNuevoPlan, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnConsultasPlan, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jCheckArticulo)
                        .addGap(18, 18, 18)
                        .addComponent(jCheckDescuento))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jlbCuota)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnCalcular)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the rows are stacked in the same order as the horizontal layout, with the
        // Cuota label and Calcular at the bottom. Each row is baseline-aligned so labels, boxes
        // and combos line up.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNuevoPlan, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnConsultasPlan, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckArticulo)
                    .addComponent(jCheckDescuento))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlbProveedor)
                    .addComponent(txtIdProveedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcomProveedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rbIVA21)
                    .addComponent(rbIVA10)
                    .addComponent(txtImporte, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlbImporte))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlbCuotas)
                    .addComponent(txtCuotas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlbComprador)
                    .addComponent(txtComprador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcomComprador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlbSector)
                    .addComponent(txtSector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcomSector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jlbArticulo)
                            .addComponent(txtArticulo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(14, 14, 14))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jcomArticulo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlbMotivoSNC)
                    .addComponent(txtMotivoSNC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcomMotivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(21, 21, 21)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlbDescuento)
                    .addComponent(txtDescuento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDescDescuento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlbObsProveedor)
                    .addComponent(txtObsProveedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlbObsComprador)
                    .addComponent(txtObsComprador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(17, 17, 17)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlbCuota)
                    .addComponent(btnCalcular)))
        );

        // The table starts with four rows and no columns. The constructor's habilitar call removes
        // those rows through eliminarTablaCuotas, and cargarTablaCuotas later swaps in a model
        // with the Cuota, IVA and Fecha de Debito columns.
        tblCuotasVisual.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tblCuotasVisual);

        // After the constructor's inhabilitar call, only checking jCheckArticulo enables this
        // button. A successful save through it opens the article selection window for the new
        // plan.
        btnConfirmar.setText("Confirmar Y Seleccionar Articulos");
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

        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        // This is the save button for plans without articles. habilitar enables it, and checking
        // jCheckArticulo disables it in favour of btnConfirmar.
        btnSinArticulos.setText("Confirmar");
        btnSinArticulos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSinArticulosActionPerformed(evt);
            }
        });

        // The frame stacks the panel, a table area 107 pixels high and a bottom row of the save,
        // Cancelar and Salir buttons. The panel takes any extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(jScrollPane1))))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(31, 31, 31)
                        .addComponent(btnSinArticulos, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnConfirmar, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnCancelar, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnSalir, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addGap(52, 52, 52)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnCancelar, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnSalir, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnConfirmar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnSinArticulos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(68, 68, 68))
        );

        jPanel1.getAccessibleContext().setAccessibleName("PLAN IMPORTE FIJO");

        pack();
    }
                          
    /**
     * Appends every supplier's razon_social to jcomProveedor without clearing it first, so callers
     * empty the combo beforehand. Adding the first name to the empty combo selects it. That runs
     * jcomProveedorActionPerformed, which fills txtIdProveedor and the article list before this
     * loop goes on.
     */
    private void jcomClaseProveedorMenu(){              
                ConexionMySQL mysql = new ConexionMySQL();
                Connection cn = mysql.Conectar();
                String sSQL="";
       
        
                sSQL= "SELECT razon_social FROM proveedor";
            // try-with-resources closes the connection once the list is loaded or an SQL error has
            // been shown.
            try (cn) {
              
                  Statement st=cn.createStatement();
                  ResultSet rs=st.executeQuery(sSQL);
         
    
                  while (rs.next() )
                  {
                    jcomProveedor.addItem(rs.getString("razon_social"));
                  }
            } catch (SQLException ex) {
                // On an error the combo keeps whatever names were added before it.
                JOptionPane.showMessageDialog(null,ex);
            }      
    }
 
    
    /**
     * dispose closes only this window and does not call System.exit, unlike the close box set up
     * in initComponents.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {                                         
     dispose();
      
    }                                        

    /**
     * Nothing is written to the database before a save button is pressed, so cancelling only
     * clears and locks the form.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {                                            
     inhabilitar();
    }                                           
       /**
        * Maps the radio buttons to the code stored as tipo_IVA_idtipo_IVA: "3" for 10.5%, "2" for
        * 21% and "1" when neither is selected. The 10.5% button is checked first, so it wins if
        * both are somehow selected. calcularIVA branches on the same codes.
        */
       String getIVA(){
        
       String iva="";
        
       if(rbIVA10.isSelected()){
           
            iva="3";
       
      
        }else if(rbIVA21.isSelected()){
            
            iva="2";
            
        }else{
            iva="1";
            
        }
              
              return iva;
      }
       /**
        * Returns the IVA on one installment as text with two decimals and a point. For example,
        * cuota 333.3333 gives "70.00" at 21%, "35.00" at 10.5% and "0.00" with no IVA selected.
        * The rate is read anew from getIVA on each call, so changing the radio buttons after
        * Calcular does not update rows already in the table.
        */
       String calcularIVA(double cuota){
      String monto="";
       double resultado = 0;
      
       if(getIVA()=="2"){
            resultado = (cuota);
            resultado *= 0.21;
           monto=String.format(Locale.ROOT,"%.2f",resultado);
           
        }else if(getIVA()=="3"){
         resultado = (cuota);
            resultado *= 0.105;
           monto=String.format(Locale.ROOT,"%.2f",resultado);
           
           
        }else if(getIVA()=="1"){
            
            resultado = (cuota);
            resultado *= 0;
            monto=String.format(Locale.ROOT,"%.2f",resultado);
            
        }
        
       return monto;
    }

                            
                                            
    
    /**
     * The two save handlers build their INSERT only while this equals "Insertar". This class sets
     * it nowhere else.
     */
    String accion="Insertar"; 
     
                 
    

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnCalcular;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnConfirmar;
    private javax.swing.JButton btnConsultasPlan;
    private javax.swing.JButton btnNuevoPlan;
    private javax.swing.JButton btnSalir;
    private javax.swing.JButton btnSinArticulos;
    private javax.swing.JCheckBox jCheckArticulo;
    private javax.swing.JCheckBox jCheckDescuento;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JComboBox<String> jcomArticulo;
    private javax.swing.JComboBox<String> jcomComprador;
    private javax.swing.JComboBox<String> jcomMotivo;
    private javax.swing.JComboBox<String> jcomProveedor;
    private javax.swing.JComboBox<String> jcomSector;
    private javax.swing.JLabel jlbArticulo;
    private javax.swing.JLabel jlbComprador;
    private javax.swing.JLabel jlbCuota;
    private javax.swing.JLabel jlbCuotas;
    private javax.swing.JLabel jlbDescuento;
    private javax.swing.JLabel jlbImporte;
    private javax.swing.JLabel jlbMotivoSNC;
    private javax.swing.JLabel jlbObsComprador;
    private javax.swing.JLabel jlbObsProveedor;
    private javax.swing.JLabel jlbProveedor;
    private javax.swing.JLabel jlbSector;
    private javax.swing.JRadioButton rbIVA10;
    private javax.swing.JRadioButton rbIVA21;
    private javax.swing.JTable tblCuotasVisual;
    private javax.swing.JTextField txtArticulo;
    private javax.swing.JTextField txtComprador;
    private javax.swing.JTextField txtCuotas;
    private javax.swing.JTextField txtDescDescuento;
    private javax.swing.JTextField txtDescuento;
    private javax.swing.JTextField txtIdProveedor;
    private javax.swing.JTextField txtImporte;
    private javax.swing.JTextField txtMotivoSNC;
    private javax.swing.JTextField txtObsComprador;
    private javax.swing.JTextField txtObsProveedor;
    private javax.swing.JTextField txtSector;
    // End of variables declaration                   


    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {                                             

      
    // Saves the plan in article mode and then opens SeleccionArticulos for the new plan id. Every
    // step matches btnSinArticulosActionPerformed except the window opened at the end. The
    // connection is opened before any input is read and is closed by the try below.
    ConexionMySQL mysql = new ConexionMySQL();
    Connection cn = mysql.Conectar();
    // fechaActual is today's date from the local clock, formatted as yyyy-MM-dd text.
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
    String fecha=sdf.format(date);
   
   
    String idProve="";
    String tipoDePlan="";
    String fechaActual="";
    String importe="0";
    String cuotas="0";
    String idComprador="";
    String idSector="";
    String motivoSNC="";
    String descuento="0";
    String descDescripcion="";
    String obsComprador="";
    String obsProveedor="";
    String tipoIVA="0";
    String idArt="0";
    
    String sSQL="";
    
       // Ids come from the text boxes, not the combos. The combo listeners keep each box set to
       // the id of the selected entry, but an id typed without pressing Enter is saved as typed.
       idProve=txtIdProveedor.getText();
       tipoDePlan="FIJO";
       fechaActual=fecha;
       importe=txtImporte.getText();
       cuotas=txtCuotas.getText();
       idComprador=txtComprador.getText();
       idSector=txtSector.getText();
       motivoSNC=txtMotivoSNC.getText();
     
      // The discount is taken only when txtDescuento is enabled, which jCheckDescuento controls.
      // Otherwise the plan gets descuento "0" and an empty description.
      if (txtDescuento.isEnabled()==true) {
           
           descuento=txtDescuento.getText();
           descDescripcion=txtDescDescuento.getText();
       }
    
       obsProveedor=txtObsProveedor.getText();
       obsComprador=txtObsComprador.getText();
       // tipoIVA is "1", "2" or "3" as mapped by getIVA.
       tipoIVA=getIVA();
       
       // In article mode the article chosen in the form is saved. Otherwise Articulo_idArticulo
       // is bound as null.
       if(jCheckArticulo.isSelected()){
           
          idArt=txtArticulo.getText();
           
       }else{
          
           idArt=null;
          
       }
         
   
         
        if (accion.equals("Insertar"))
        {
           
            // The fourteen columns are matched to the placeholders by position, so any column
            // added here needs a setString call with the same index below.
            sSQL="INSERT INTO plan_descuento (Proveedor_idproveedor, tipo_plan,fechaActual, importe, cuotas, "
                    + "Usuario_idusuario,Sector_idsector,Motivo_SNC_idMotivo_SNC, descuento,descuento_descripcion,"
                    + "obs_Proveedor, obs_Comprador, tipo_IVA_idtipo_IVA, Articulo_idArticulo) "
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        try (cn) {
            
            PreparedStatement pst = cn.prepareStatement(sSQL);
            
            // Every value is bound as text, including the ids, amounts and date.
            pst.setString(1,idProve);
            pst.setString(2,tipoDePlan);
            pst.setString(3,fechaActual);
            pst.setString(4,importe);
            pst.setString(5,cuotas);
            pst.setString(6,idComprador);
            pst.setString(7,idSector);
            pst.setString(8,motivoSNC);
            pst.setString(9,descuento);
            pst.setString(10,descDescripcion);
            pst.setString(11,obsProveedor);
            pst.setString(12,obsComprador);
            pst.setString(13,tipoIVA);
            pst.setString(14,idArt);

            
            
               
            // The plan and its installments are committed together. If anything fails, closing cn
            // rolls them back.
            cn.setAutoCommit(false);
            int n = pst.executeUpdate();
            
            // This runs before n is checked. If the plan INSERT affected no rows, the installments
            // are written but never committed.
            String idPlan=guardarCuotas(cn);
           
            // Commit happens only when both the plan row and every installment row were written.
            // Otherwise the try ends, the connection closes uncommitted and nothing is kept.
            if (n > 0 && idPlan != null) {
                cn.commit();

                String mensaje = "Operación Satisfactoria";
                JOptionPane.showMessageDialog(null, mensaje);
               // Running habilitar and then inhabilitar leaves the form empty and locked, as it
               // was at startup.
               habilitar();
               inhabilitar();
               // idPlan is the text read from LAST_INSERT_ID in guardarCuotas, so the article
               // window gets the id of the plan just committed.
               SeleccionArticulos ventanaArticulos = new SeleccionArticulos(idPlan);
               ventanaArticulos.setExtendedState(MAXIMIZED_BOTH);
               ventanaArticulos.setVisible(true);
            }
        } catch (SQLException ex) {

            // SQL errors are shown as the raw exception text. The connection has already been
            // closed without commit.
            JOptionPane.showMessageDialog(null, ex); 
           
        }     
       
   
    }  
    /**
     * This saves one cuota row per table row and links each to the plan_descuento id made by the
     * plan INSERT on the same connection. It returns that id, or null if the installments were not
     * saved.
     */
    private String guardarCuotas(Connection cn){
       
        // The caller tells failure from success by a null return, so this empty start value only
        // matters if the id query returns no row.
        String ultimoId="";
        String sSQLid="";
        
                // LAST_INSERT_ID() is the id made on this connection, whatever other clients insert
                // in between.
                sSQLid ="SELECT LAST_INSERT_ID() AS ultimoId";
              try {
                    PreparedStatement pst= cn.prepareStatement(sSQLid);
       
                    ResultSet resultado = pst.executeQuery();
                    
                    // This query returns one row, so the loop runs once.
                    while(resultado.next()){
                        ultimoId= resultado.getString("ultimoId");

                    }
                    
                     // Prints the new plan id to standard output.
                     System.out.println(ultimoId );

                // A new statement is prepared for each table row. nro_cuota is the row position
                // plus one, so the first installment is number 1. With an empty table the loop
                // does nothing and only the plan row is inserted.
                for(int i=0;i<tblCuotasVisual.getRowCount(); i++){

                   PreparedStatement pst2= cn.prepareStatement("INSERT INTO cuota (nro_cuota, importe, IVA, fecha,"
                     + " plan_descuento_idPlan_Descuento) VALUES (?,?,?,?,?) ");

                    pst2.setString(1,String.valueOf(i+1));
                    System.out.println(tblCuotasVisual.getValueAt(i,0).toString());
                    // Columns 0, 1 and 2 are the amount, IVA and date, in the order
                    // cargarTablaCuotas gave its titles. Each cell is sent as its toString text.
                    pst2.setString(2,tblCuotasVisual.getValueAt(i,0).toString());
                    pst2.setString(3,tblCuotasVisual.getValueAt(i,1).toString());
                    pst2.setString(4,tblCuotasVisual.getValueAt(i,2).toString());
                    pst2.setString(5, ultimoId);
                    // If one row fails, the caller commits neither the plan nor the earlier rows.
                    pst2.executeUpdate();  
             
                }
               
              } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null,ex);
                // Returning null makes the caller skip the commit, so a failure on any row
                // discards the plan and all its installments.
                ultimoId=null;
            } 
        
        return ultimoId;
    }

    /**
     * Saves a plan without articles and then opens ConsultaPlanes. jCheckArticulo disables this
     * button, so the article check below normally takes the null branch.
     */
    private void btnSinArticulosActionPerformed(java.awt.event.ActionEvent evt) {                                                
        ConexionMySQL mysql = new ConexionMySQL();
    Connection cn = mysql.Conectar();
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
    String fecha=sdf.format(date);
   
   
    String idProve="";
    String tipoDePlan="";
    String fechaActual="";
    String importe="0";
    String cuotas="0";
    String idComprador="";
    String idSector="";
    String motivoSNC="";
    String descuento="0";
    String descDescripcion="";
    String obsComprador="";
    String obsProveedor="";
    String tipoIVA="0";
    String idArt="0";
    
    String sSQL="";
    
       idProve=txtIdProveedor.getText();
       tipoDePlan="FIJO";
       fechaActual=fecha;
       importe=txtImporte.getText();
       cuotas=txtCuotas.getText();
       idComprador=txtComprador.getText();
       idSector=txtSector.getText();
       motivoSNC=txtMotivoSNC.getText();
     
      // As in btnConfirmarActionPerformed, the discount is read only while txtDescuento is
      // enabled.
      if (txtDescuento.isEnabled()==true) {
           
           descuento=txtDescuento.getText();
           descDescripcion=txtDescDescuento.getText();
       }
    
       obsProveedor=txtObsProveedor.getText();
       obsComprador=txtObsComprador.getText();
       tipoIVA=getIVA();
       
       if(jCheckArticulo.isSelected()){
           
          idArt=txtArticulo.getText();
           
       }else{
          
           idArt=null;
          
       }
         
   
         
        if (accion.equals("Insertar"))
        {
           
            sSQL="INSERT INTO plan_descuento (Proveedor_idproveedor, tipo_plan,fechaActual, importe, cuotas, "
                    + "Usuario_idusuario,Sector_idsector,Motivo_SNC_idMotivo_SNC, descuento,descuento_descripcion,"
                    + "obs_Proveedor, obs_Comprador, tipo_IVA_idtipo_IVA, Articulo_idArticulo) "
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        try (cn) {
            
            PreparedStatement pst = cn.prepareStatement(sSQL);
            
            pst.setString(1,idProve);
            pst.setString(2,tipoDePlan);
            pst.setString(3,fechaActual);
            pst.setString(4,importe);
            pst.setString(5,cuotas);
            pst.setString(6,idComprador);
            pst.setString(7,idSector);
            pst.setString(8,motivoSNC);
            pst.setString(9,descuento);
            pst.setString(10,descDescripcion);
            pst.setString(11,obsProveedor);
            pst.setString(12,obsComprador);
            pst.setString(13,tipoIVA);
            pst.setString(14,idArt);

            // Turning off autocommit before the plan INSERT keeps it and the installment rows in
            // one transaction that closes uncommitted unless the check below passes.
            cn.setAutoCommit(false);
            int n = pst.executeUpdate();
            
            // guardarCuotas has to use this same connection, because LAST_INSERT_ID is per
            // connection and the rows have to belong to this transaction.
            String idPlan=guardarCuotas(cn);
           
            if (n > 0 && idPlan != null) {
                cn.commit();

                String mensaje = "Operación Satisfactoria";
                JOptionPane.showMessageDialog(null, mensaje);
              habilitar();
              inhabilitar();
                // The consultation window opens maximized on top, and this form stays open behind
                // it.
                ConsultaPlanes ventanaConsulta = new ConsultaPlanes();
                ventanaConsulta.setExtendedState(MAXIMIZED_BOTH);
              ventanaConsulta.setVisible(true);
            }
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, ex); 
           
        }
   
    
    
    }                                               

    /**
     * Enables or disables the two discount boxes and their label together. The save handlers test
     * txtDescuento.isEnabled() rather than the check box, so the two have to stay in step.
     */
    private void jCheckDescuentoActionPerformed(java.awt.event.ActionEvent evt) {

       if(jCheckDescuento.isSelected()){
           
           txtDescuento.setEnabled(true);
           txtDescDescuento.setEnabled(true);
           
           jlbDescuento.setEnabled(true);
           
           
       }else{
          
           txtDescuento.setEnabled(false);
           txtDescDescuento.setEnabled(false);
           
           jlbDescuento.setEnabled(false);
       }
       
        
    }                                               

    /**
     * In article mode the article box and combo are enabled and the save buttons are swapped. The
     * article list is reloaded for the supplier now in txtIdProveedor. Adding the first article
     * selects it, so jcomArticuloActionPerformed sets txtArticulo to that article's id.
     */
    private void jCheckArticuloActionPerformed(java.awt.event.ActionEvent evt) {

        if(jCheckArticulo.isSelected()){
           
           txtArticulo.setEnabled(true);
           jcomArticulo.setEnabled(true);
           
           jlbArticulo.setEnabled(true);
           
           btnConfirmar.setEnabled(true);
           btnSinArticulos.setEnabled(false);
           jcomArticulo.removeAllItems();
           
           jcomClaseArticulo();
           
           
           
           
           
       }else{
          
           txtArticulo.setEnabled(false);
           jcomArticulo.setEnabled(false);
           jlbArticulo.setEnabled(false);
           // Leaving article mode empties the id box but keeps the combo's items, which are
           // reloaded the next time the box is checked.
           txtArticulo.setText(null);
           btnConfirmar.setEnabled(false); 
           btnSinArticulos.setEnabled(true);
       }
        
    }                                              

    /**
     * This fills txtArticulo with the id of the article whose description is the selected text.
     * If several have it, the last row returned wins.
     */
    private void jcomArticuloActionPerformed(java.awt.event.ActionEvent evt) {                                             
      // Each selection change opens its own connection and runs one query.
      ConexionMySQL mysql = new ConexionMySQL();
      Connection cn = mysql.Conectar();
      String sSQL="";
        
      String articulo="";
     
      // getSelectedItem() is null while the combo is being emptied. Then no row matches.
      articulo=(String)jcomArticulo.getSelectedItem();
      
      sSQL="select idarticulo as id from articulo where descripcion = ?";
        
        
        try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  // A null description, seen while the combo is being emptied, matches no row, so
                  // txtArticulo is left as it was.
                  st.setString(1, articulo);
                  ResultSet rs=st.executeQuery();
          
           
                  while (rs.next() )
                  {
                    txtArticulo.setText(rs.getString("id"));
                  }
          } catch (SQLException ex) {
             JOptionPane.showMessageDialog(null,ex);
          }
       
       
    
      
      
    }                                            

    /**
     * This looks up an article by id and shows its description.
     */
    private void txtArticuloActionPerformed(java.awt.event.ActionEvent evt) {                                            
    // On Enter in txtArticulo, if the id exists the combo is reduced to that one description.
    // Adding it fires jcomArticuloActionPerformed, which writes an id back into txtArticulo from
    // the description.
    ConexionMySQL mysql = new ConexionMySQL();
        Connection cn = mysql.Conectar();
        String sSQL="";
        
        
        String idArt="";
        idArt=txtArticulo.getText();

        sSQL="select descripcion from articulo where idarticulo = ?";
 
        
        try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, idArt);
                  ResultSet rs=st.executeQuery();
                  
                  // No matching row leaves the combo and box untouched and shows a message
                  // instead.
                  if(rs.next()==false){
              
                  String mensaje = "El Articulo no existe";
                  JOptionPane.showMessageDialog(null, mensaje);
              }else{
                      jcomArticulo.removeAllItems();
                      jcomArticulo.addItem(rs.getString("descripcion"));
          }
         
        } catch (SQLException ex) {
            
             JOptionPane.showMessageDialog(null,ex);
          }
     
       
    }                                           

    /**
     * This copies the id of the selected motivo_snc into txtMotivoSNC. If several have that
     * description, the last one is kept.
     */
    private void jcomMotivoActionPerformed(java.awt.event.ActionEvent evt) {                                           
       ConexionMySQL mysql = new ConexionMySQL();
       Connection cn = mysql.Conectar();
       String sSQL="";
        
       String motivo="";
     
       // The selected item is null while the combo is being emptied, and then no row matches and
       // txtMotivoSNC keeps its value.
       motivo=(String)jcomMotivo.getSelectedItem();
       
       sSQL="select idmotivo_snc as id from motivo_snc where descripcion = ?";
       
        
        
        try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, motivo);
                  ResultSet rs=st.executeQuery();
          
    
                  while (rs.next() )
                  {
                    txtMotivoSNC.setText(rs.getString("id"));
                  }
      } catch (SQLException ex) {
         JOptionPane.showMessageDialog(null,ex);
      }  
       
       
    
      
    }                                          

    /**
     * This copies the id of the selected sector into txtSector. If several have that description,
     * the last one is kept.
     */
    private void jcomSectorActionPerformed(java.awt.event.ActionEvent evt) {                                           
      ConexionMySQL mysql = new ConexionMySQL();
      Connection cn = mysql.Conectar();
      String sSQL="";
        
      String secDescr="";
     
      // As with the other combos, a null selection during removeAllItems finds no sector and
      // leaves txtSector unchanged.
      secDescr=(String)jcomSector.getSelectedItem();
      
      sSQL="select idSector as id from sector where descripcion = ?";
      
      try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, secDescr);
                  ResultSet rs=st.executeQuery();
          
    
                  while (rs.next() )
                  {
                    txtSector.setText(rs.getString("id"));
                  }
      } catch (SQLException ex) {
         JOptionPane.showMessageDialog(null,ex);
      }  
      
      
    }                                          

    /**
     * Finds the user whose "apellido nombre" equals the selected text and copies that id into
     * txtComprador. Each further match overwrites the box, so the last row returned wins.
     */
    private void jcomCompradorActionPerformed(java.awt.event.ActionEvent evt) {                                              
      ConexionMySQL mysql = new ConexionMySQL();
      Connection cn = mysql.Conectar();
      String sSQL="";
        
      String comprador="";
     
      comprador=(String)jcomComprador.getSelectedItem();
      
      // The CONCAT with a single space builds the same text that jcomClaseCompradorMenu and
      // txtCompradorActionPerformed put in the combo, which is what lets the selected text match.
      sSQL="select usr.idusuario as id from usuario as usr"  
              + " where CONCAT (usr.apellido,\" \",usr.nombre) = ?";
  
        
        try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, comprador);
                  ResultSet rs=st.executeQuery();
          
    
                  while (rs.next() )
                  {
                    txtComprador.setText(rs.getString("id"));
                  }
      } catch (SQLException ex) {
         JOptionPane.showMessageDialog(null,ex);
      }   
      
      
    }                                             

    /**
     * Finds the supplier id for the selected razon_social, copies it into txtIdProveedor and
     * reloads that supplier's articles. A null selection, seen while the combo is emptied, matches
     * nothing.
     */
    private void jcomProveedorActionPerformed(java.awt.event.ActionEvent evt) {                                              
      ConexionMySQL mysql = new ConexionMySQL();
        Connection cn = mysql.Conectar();
        String sSQL="";
      
        String razon="";
      
       
        razon=(String)jcomProveedor.getSelectedItem();
        sSQL="select pr.idproveedor as id from proveedor as pr"  
          + " where pr.razon_social = ?";
  
        
      try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, razon);
                  ResultSet rs=st.executeQuery();
          
    
                  while (rs.next() )
                  {
                    
                    txtIdProveedor.setText(rs.getString("id"));
                    // The articles are cleared and reloaded once per supplier row with that name.
                    // Only the articles for the last row are kept.
                    jcomArticulo.removeAllItems();
                    jcomClaseArticulo();
                    
                  }
                  // Focus moves to the next component whether or not a supplier matched, but not
                  // after an SQL error.
                  jcomProveedor.transferFocus();
          } catch (SQLException ex) {
              JOptionPane.showMessageDialog(null,ex);
          }
       
     
      
      
    }                                             

    /**
     * Opens the plan consultation window maximized without changing this form.
     */
    private void btnConsultasPlanActionPerformed(java.awt.event.ActionEvent evt) {                                                
      ConsultaPlanes ventanaConsulta = new ConsultaPlanes();
      ventanaConsulta.setExtendedState(MAXIMIZED_BOTH);
      ventanaConsulta.setVisible(true); 
      
        
    }                                                

    /**
     * Starts a new plan by clearing the form, reloading every list from the database and enabling
     * the input fields.
     */
    private void btnNuevoPlanActionPerformed(java.awt.event.ActionEvent evt) {                                             
       habilitar();
       
       
       
    }                                            

    /**
     * Pressing Enter in the supplier remarks box does nothing.
     */
    private void txtObsProveedorActionPerformed(java.awt.event.ActionEvent evt) {                                                
    }                                               

    /**
     * Pressing Enter in the discount box does nothing.
     */
    private void txtDescuentoActionPerformed(java.awt.event.ActionEvent evt) {                                             
    }                                            

    /**
     * On Enter, looks up the typed motive id and replaces the combo's items with that one
     * description. Adding it fires jcomMotivoActionPerformed, which looks the id up again by
     * description and writes it back into txtMotivoSNC.
     */
    private void txtMotivoSNCActionPerformed(java.awt.event.ActionEvent evt) {                                             
    ConexionMySQL mysql = new ConexionMySQL();
        Connection cn = mysql.Conectar();
        String sSQL="";
        
        
        String idMotiv="";
        idMotiv=txtMotivoSNC.getText();

        sSQL="select descripcion from motivo_snc where idmotivo_snc = ?";
 
        
        try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, idMotiv);
                  ResultSet rs=st.executeQuery();
                  
                 if(rs.next()==false){
              
                  String mensaje = "El Motivo no existe";
                  JOptionPane.showMessageDialog(null, mensaje);
              }else{
              
                  jcomMotivo.removeAllItems();
                  jcomMotivo.addItem(rs.getString("descripcion"));
              }
         
        } catch (SQLException ex) {
            
             JOptionPane.showMessageDialog(null,ex);
          }
    }                                            

    /**
     * This looks up a sector by id and shows its description.
     */
    private void txtSectorActionPerformed(java.awt.event.ActionEvent evt) {                                          
    ConexionMySQL mysql = new ConexionMySQL();
        Connection cn = mysql.Conectar();
        String sSQL="";
        
        
        String idSec="";
        idSec=txtSector.getText();

        sSQL="select descripcion from sector where idsector = ?";
 
        
        try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, idSec);
                  ResultSet rs=st.executeQuery();
                  
                 // An unknown sector id shows a message and leaves the combo with its full list
                 // and current selection.
                 if(rs.next()==false){
              
                  String mensaje = "el Sector no existe";
                  JOptionPane.showMessageDialog(null, mensaje);
              }else{
              
                  // After a match the combo holds only this description, so the other sectors are
                  // gone until habilitar reloads the list.
                  jcomSector.removeAllItems();
                  jcomSector.addItem(rs.getString("descripcion"));
              }
         
        } catch (SQLException ex) {
            
             JOptionPane.showMessageDialog(null,ex);
          } 
 
    }                                         

    /**
     * This looks up a buyer by id and shows its "apellido nombre" in the combo.
     */
    private void txtCompradorActionPerformed(java.awt.event.ActionEvent evt) {                                             
      ConexionMySQL mysql = new ConexionMySQL();
      Connection cn = mysql.Conectar();
      String sSQL="";
        
      String idComp="";
      idComp=txtComprador.getText();
        sSQL="select concat (apellido,\" \", nombre) as comprador from usuario"  
                + " where idusuario = ?";
  
        
      try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, idComp);
                  ResultSet rs=st.executeQuery();
                  
                 if(rs.next()==false){
              
                  String mensaje = "el Comprador no existe";
                  JOptionPane.showMessageDialog(null, mensaje);
              }else{
              
                  jcomComprador.removeAllItems();
                  jcomComprador.addItem(rs.getString("comprador"));
              }
         // Focus moves on after the lookup whether or not the buyer was found.
         txtComprador.transferFocus();
        } catch (SQLException ex) {
            
             JOptionPane.showMessageDialog(null,ex);
          }
      
      
    }                                            

    
    
    /**
     * Each click toggles whether the 21% button is enabled. For example, selecting 10.5% disables
     * 21%, and clicking 10.5% again to clear it enables 21% once more. habilitar enables both and
     * clears both selections, so the toggling starts from a matching state.
     */
    private void rbIVA10ActionPerformed(java.awt.event.ActionEvent evt) {                                        
       if(rbIVA21.isEnabled()==false){
        
           rbIVA21.setEnabled(true);
          
       }else{

           rbIVA21.setEnabled(false);
       }
    }                                       

    /**
     * Same toggle as rbIVA10ActionPerformed, the other way round: each click on 21% flips whether
     * 10.5% can be clicked.
     */
    private void rbIVA21ActionPerformed(java.awt.event.ActionEvent evt) {                                        
       if(rbIVA10.isEnabled()==false){
        
           rbIVA10.setEnabled(true);
          
       }else{

           rbIVA10.setEnabled(false);
       }
    }                                       

    /**
     * Enter in the amount box only moves focus to the next field.
     */
    private void txtImporteActionPerformed(java.awt.event.ActionEvent evt) {                                           
    txtImporte.transferFocus();
    }                                          

    /**
     * On Enter, looks up the typed supplier id and shows its razon_social. Adding the name to the
     * emptied combo fires jcomProveedorActionPerformed, which rewrites txtIdProveedor from the
     * name and loads the articles.
     */
    private void txtIdProveedorActionPerformed(java.awt.event.ActionEvent evt) {                                               
        ConexionMySQL mysql = new ConexionMySQL();
        Connection cn = mysql.Conectar();
        String sSQL="";
      
        String idProv="";
       
        idProv=txtIdProveedor.getText();
        sSQL="select pr.razon_social as razon from proveedor as pr"  
          + " where pr.idproveedor = ?";
  
        
      try (cn) {
              
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, idProv);
                  ResultSet rs=st.executeQuery();
                  
                // An unknown id shows a message and leaves both combos as they were.
                if(rs.next()==false){
              
                  String mensaje = "el proveedor no existe";
                  JOptionPane.showMessageDialog(null, mensaje);
              }else{
              
                    jcomProveedor.removeAllItems();
                  // The article list is cleared first, then refilled by the combo listener that
                  // fires when the supplier item is added.
                  jcomArticulo.removeAllItems();
                  jcomProveedor.addItem(rs.getString("razon"));
                  }
          // Focus moves to the next component after the lookup, found or not.
          txtIdProveedor.transferFocus();
          } catch (SQLException ex) {
              JOptionPane.showMessageDialog(null,ex);
          }
    }                                              

    /**
     * Rebuilds the installment table from the current amount, number of installments and IVA
     * choice.
     */
    private void btnCalcularActionPerformed(java.awt.event.ActionEvent evt) {                                            
        cargarTablaCuotas();
    }                                           

    
           
    /**
     * This loads the descriptions of the articles of the supplier in txtIdProveedor.
     */
    private void jcomClaseArticulo(){
                
                // Appends the article descriptions of the supplier in txtIdProveedor to
                // jcomArticulo without clearing it, so callers empty the combo first. The first
                // description added gets selected, which runs jcomArticuloActionPerformed and sets
                // txtArticulo.
                ConexionMySQL mysql = new ConexionMySQL();
                Connection cn = mysql.Conectar();
                String sSQL="";
      
                String idProv=txtIdProveedor.getText();
                
                sSQL= "select descripcion from articulo where articulo.proveedor_idproveedor = ?";
            // The connection is closed by the try once the list is loaded or an error has been
            // shown.
            try (cn) {
            
                  PreparedStatement st=cn.prepareStatement(sSQL);
                  st.setString(1, idProv);
                  ResultSet rs=st.executeQuery();
         
    
                  while (rs.next() )
                  {
                    jcomArticulo.addItem(rs.getString("descripcion"));
                  }
            } catch (SQLException ex) {
               JOptionPane.showMessageDialog(null,ex);
            }
        
    }
    
    /**
     * Appends every motive description to jcomMotivo without clearing it. The first one added
     * becomes selected, and its listener fills txtMotivoSNC with that motive's id.
     */
    private void jcomClaseMotivoMenu(){
                
                ConexionMySQL mysql = new ConexionMySQL();
                Connection cn = mysql.Conectar();
                String sSQL="";
       
                sSQL="select descripcion from motivo_snc";
           try (cn) {
            
                  Statement st=cn.createStatement();
                  ResultSet rs=st.executeQuery(sSQL);
         
    
                  while (rs.next() )
                  {
                    jcomMotivo.addItem(rs.getString("descripcion"));
                  }
            } catch (SQLException ex) {
               JOptionPane.showMessageDialog(null,ex);
            }
    }
    /**
     * Appends every sector description to jcomSector. As with the other lists, the first addition
     * selects it and its listener fills txtSector.
     */
    private void jcomClaseSectorMenu(){
                
                ConexionMySQL mysql = new ConexionMySQL();
                Connection cn = mysql.Conectar();
                String sSQL="";
      
                sSQL="select descripcion from sector";
           try (cn) {
          
                  Statement st=cn.createStatement();
                  ResultSet rs=st.executeQuery(sSQL);
         
    
                  while (rs.next() )
                  {
                    jcomSector.addItem(rs.getString("descripcion"));
                  }
            } catch (SQLException ex) {
               JOptionPane.showMessageDialog(null,ex);
            }
    }
    /**
     * Appends every user as "apellido nombre" to jcomComprador. The first addition selects it, and
     * jcomCompradorActionPerformed fills txtComprador from that text.
     */
    private void jcomClaseCompradorMenu(){
                
                ConexionMySQL mysql = new ConexionMySQL();
                Connection cn = mysql.Conectar();
                String sSQL="";
        
                sSQL="select concat (apellido,\" \", nombre) as comprador from usuario";
            try (cn) {
            
                  Statement st=cn.createStatement();
                  ResultSet rs=st.executeQuery(sSQL);
         
    
                  while (rs.next() )
                  {
                    jcomComprador.addItem(rs.getString("comprador"));
                  }
            } catch (SQLException ex) {
               JOptionPane.showMessageDialog(null,ex);
            }
    }
    
    /**
     * Splits the amount into equal installments and shows one row per installment with its amount,
     * its IVA and today's date. For example, importe 1000 and cuotas 3 at 21% give three rows of
     * "333.33", "70.00" and today's date. A new model replaces the old one on every call, so
     * earlier rows never pile up.
     */
    private void cargarTablaCuotas(){
        
    
              
              double cuota = 0;
              int cantCuota = 0;
              
              String[] titulos={"Cuota","IVA","Fecha de Debito"};
              String[] registro=new String[3];
              
              
              // A null data array gives a model with these three columns and no rows.
              modelo=new DefaultTableModel(null,titulos);
              
              // All installments get the same date, today's, formatted like the plan's
              // fechaActual.
              Date date = new Date();
              SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
              String fecha=sdf.format(date);
              String importe="0";
         
              
                                  
              importe=txtImporte.getText();
              
              // An empty or non-numeric importe or txtCuotas leaves importe blank, and the prompt
              // below shows.
              try {
              cantCuota=Integer.parseInt(txtCuotas.getText());
              
               // This is double division, so cuotas 0 gives Infinity instead of an exception and
               // the loop below adds no rows. A negative count gives a negative amount and no rows
               // as well.
               cuota=  Double.parseDouble(importe)/cantCuota;
               // Locale.ROOT keeps the decimal point, whatever the default locale. That text is what
               // guardarCuotas later writes to the database.
               importe=String.format(Locale.ROOT,"%.2f",cuota);
              } catch (NumberFormatException ex) {
                  importe=" ";
              }
                
              // Prints the unrounded installment amount to standard output.
              System.out.println(cuota); 
                
              
              if (importe.equals(" "))
              {
                  JOptionPane.showMessageDialog(null,"Ingrese Importe");
              }
              else   
              {                  
              
                   // Every row carries the same rounded amount, so the rows can add up to a little
                   // less or more than importe. For example, 1000 over 3 gives 3 × 333.33 =
                   // 999.99.
                   for (int i=1;i<=cantCuota ;i++) 
                   {
                   
                            
                            registro[0]=importe;
                            // The IVA is worked out on the unrounded cuota, not on the two-decimal
                            // text shown in the first column.
                            registro[1]= calcularIVA(cuota);
                            registro[2]=fecha;
                       
                            // addRow copies the array's values into a new row, so the same
                            // registro array can be refilled on each pass.
                            modelo.addRow(registro);
                    }
                   
                }
      
        
          // The new model is installed even when the input was rejected, so bad input leaves an
          // empty table with the three column titles.
          tblCuotasVisual.setModel(modelo);
    
    }
    
    /**
     * Puts the form into entry mode. It enables the input fields, clears every value, the IVA
     * choice and the table, and reloads all four lists from the database. The discount and article
     * fields stay disabled until their check boxes are ticked, and btnConfirmar is not touched.
     */
    void habilitar(){
        
          txtIdProveedor.setEnabled(true);
          jcomProveedor.setEnabled(true);
          jlbProveedor.setEnabled(true);
          
          txtImporte.setEnabled(true);
          jlbImporte.setEnabled(true);
          // Clearing both radio buttons makes getIVA return "1" until the user picks a rate.
          rbIVA21.setEnabled(true);rbIVA21.setSelected(false);
          rbIVA10.setEnabled(true);rbIVA10.setSelected(false);
          
          txtCuotas.setEnabled(true);
          jlbCuotas.setEnabled(true);
          
          txtComprador.setEnabled(true);
          jcomComprador.setEnabled(true);
          jlbComprador.setEnabled(true);
          
          txtIdProveedor.setEnabled(true);
          jcomProveedor.setEnabled(true);
          jlbProveedor.setEnabled(true);
          
          txtSector.setEnabled(true);
          jcomSector.setEnabled(true);
          jlbSector.setEnabled(true);
          
          txtMotivoSNC.setEnabled(true);
          jcomMotivo.setEnabled(true);
          jlbMotivoSNC.setEnabled(true);
          
          // Discount fields start disabled, matching the unticked jCheckDescuento set below.
          txtDescuento.setEnabled(false);
          jlbDescuento.setEnabled(false);
          
          txtDescDescuento.setEnabled(false);
          
          txtObsProveedor.setEnabled(true);
          jlbObsProveedor.setEnabled(true);
          
          txtObsComprador.setEnabled(true);
          jlbObsComprador.setEnabled(true);
          
          btnSinArticulos.setEnabled(true);
          btnCancelar.setEnabled(true);
          
          btnCalcular.setEnabled(true);
          
          jlbCuotas.setEnabled(true);
          
          jCheckDescuento.setEnabled(true);
          jCheckArticulo.setEnabled(true);
          // setSelected does not fire an ActionEvent, so the check box handlers do not run. That
          // is why the field states they would set are also set directly here.
          jCheckDescuento.setSelected(false);
          jCheckArticulo.setSelected(false);
          
          jlbArticulo.setEnabled(false);
          txtArticulo.setEnabled(false);
          jcomArticulo.setEnabled(false);
          
           // Limpiar Combo y campos
          
          txtIdProveedor.requestFocus();
          // The combos have to be empty before the lists are loaded, because the loaders append
          // rather than replace.
          jcomProveedor.removeAllItems();
          jcomComprador.removeAllItems();
          jcomMotivo.removeAllItems();
          jcomSector.removeAllItems();
          jcomArticulo.setSelectedItem(null);
          
          
          // The boxes are cleared before the lists load, since loading fills txtIdProveedor,
          // txtComprador, txtSector and txtMotivoSNC through the combo listeners. Clearing them
          // afterwards would wipe those ids.
          txtIdProveedor.setText("");
          txtImporte.setText("");
          txtCuotas.setText("");
          txtComprador.setText("");
          txtIdProveedor.setText("");
          txtSector.setText("");
          txtMotivoSNC.setText("");
          txtDescuento.setText("");
          txtDescDescuento.setText("");
          txtObsProveedor.setText("");
          txtObsComprador.setText("");
          txtArticulo.setText(null);
          
          
          
          // Any installments from an earlier calculation are dropped, so a new plan cannot be
          // saved with the old table.
          eliminarTablaCuotas();
          // Each list's first entry is selected as it is added, so once these calls finish the id
          // boxes hold the ids of the first supplier, buyer, sector and motive.
          jcomClaseProveedorMenu();
          jcomClaseCompradorMenu();
          jcomClaseSectorMenu();
          jcomClaseMotivoMenu();
          // The supplier combo's listener has already loaded the first supplier's articles, so
          // the combo is cleared before they are loaded again.
          jcomArticulo.removeAllItems();
          jcomClaseArticulo();
        
    }
    
    /**
     * Locks the form. It disables every input and both save buttons, unticks both check boxes and
     * clears the table, combos and boxes. Unlike habilitar it reloads nothing, so it runs no
     * queries apart from any that the combo listeners fire while the items are removed.
     */
    void inhabilitar(){
        
          txtIdProveedor.setEnabled(false);
          jcomProveedor.setEnabled(false);
          jlbProveedor.setEnabled(false);
          
          txtImporte.setEnabled(false);
          jlbImporte.setEnabled(false);
          rbIVA21.setEnabled(false);
          rbIVA10.setEnabled(false);
          
          txtCuotas.setEnabled(false);
          jlbCuotas.setEnabled(false);
          
          txtComprador.setEnabled(false);
          jcomComprador.setEnabled(false);
          jlbComprador.setEnabled(false);
          
          txtSector.setEnabled(false);
          jcomSector.setEnabled(false);
          jlbSector.setEnabled(false);
          
          txtMotivoSNC.setEnabled(false);
          jcomMotivo.setEnabled(false);
          jlbMotivoSNC.setEnabled(false);
          
          txtDescuento.setEnabled(false);
          jlbDescuento.setEnabled(false);
          
          txtDescDescuento.setEnabled(false);
          
          txtObsProveedor.setEnabled(false);
          jlbObsProveedor.setEnabled(false);
          
          txtObsComprador.setEnabled(false);
          jlbObsComprador.setEnabled(false);
          
          btnSinArticulos.setEnabled(false);
          btnConfirmar.setEnabled(false);
          btnCancelar.setEnabled(false);
          btnCalcular.setEnabled(false);
          // As in habilitar, setSelected fires no ActionEvent, so the check box handlers do not
          // run here.
          jCheckDescuento.setSelected(false);
          jCheckArticulo.setSelected(false);
          jCheckDescuento.setEnabled(false);
          jCheckArticulo.setEnabled(false);
          
          jlbArticulo.setEnabled(false);
          txtArticulo.setEnabled(false);
          jcomArticulo.setEnabled(false);
         
          
          eliminarTablaCuotas();
          
          // While a combo is emptied its selection turns null. Any lookup this fires finds no row
          // and writes nothing, and the boxes are cleared just below in any case.
          jcomProveedor.removeAllItems();
          jcomComprador.removeAllItems();
          jcomMotivo.removeAllItems();
          jcomSector.removeAllItems();
          jcomArticulo.removeAllItems();
          
          txtIdProveedor.setText("");
          txtImporte.setText("");
          txtCuotas.setText("");
          txtComprador.setText("");
          txtIdProveedor.setText("");
          txtSector.setText("");
          txtMotivoSNC.setText("");
          txtDescuento.setText("");
          txtDescDescuento.setText("");
          txtObsProveedor.setText("");
          txtObsComprador.setText("");
          txtArticulo.setText(null);
          jcomArticulo.setSelectedItem(null);
            
          jlbCuotas.setEnabled(false);
          
        
    }
    
    
     /**
      * Removes every row of the table's current model, always taking the last one, so the indexes
      * of the remaining rows never shift. For example, with four rows it removes indexes 3, 2, 1
      * and 0. With no rows the loop does not run. The cast works for both models this class
      * installs, which are DefaultTableModel.
      */
     public void eliminarTablaCuotas() { 
                
   DefaultTableModel tb = (DefaultTableModel) tblCuotasVisual.getModel(); 

   int ultimaFila = tblCuotasVisual.getRowCount()-1; 

   for (int i = ultimaFila; i >= 0; i--) { 
       
     tb.removeRow(tb.getRowCount()-1); 
   } 
 } 
     
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses the Nimbus look and feel when it is installed, and stops at the first match.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Any failure to set the look and feel is logged, and the form then opens with the
            // default look.
            java.util.logging.Logger.getLogger(PlanDeDescuentoFijo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(PlanDeDescuentoFijo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(PlanDeDescuentoFijo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(PlanDeDescuentoFijo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // invokeLater builds and shows the frame on the event dispatch thread, where Swing
            // components are meant to be created.
            public void run() {
                new PlanDeDescuentoFijo().setVisible(true);
            }
        });
    }

}
