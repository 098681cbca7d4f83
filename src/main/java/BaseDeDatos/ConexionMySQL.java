package BaseDeDatos;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Opens a new connection to the plans database on every call. The settings are the system
 * properties db.url, db.user and db.password.
 */
public class ConexionMySQL {

    /**
     * Each call opens a new connection that the caller must close. On failure the error appears in
     * a dialog and null is returned.
     */
    public Connection Conectar() {
        Connection link = null;
        try {
            link = DriverManager.getConnection(
                    System.getProperty("db.url", "jdbc:mysql://localhost:3306/bonificaciones"),
                    System.getProperty("db.user", "root"),
                    System.getProperty("db.password", ""));
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex);
        }
        return link;
    }
}
