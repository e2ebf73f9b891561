/*
 * Presents a project's motion inputs as a Swing table with one row per input and thirteen fixed
 * columns. The constructor calls updateFromProject, which stores the project's motion input list,
 * and getRowCount and getValueAt read that list on every call. Each cell is built as a formatted
 * string, and mass and forces come either from the external guide values or from the load's own
 * values. Column headers combine labels and units from OspeMotionDataPanel and are wrapped in html
 * tags.
 */
package com.sf.ospe.ui;

import com.sf.ospe.OspeMotionInput;
import com.sf.ospe.OspeMotionInputs;
import com.sf.ospe.OspeProjectData;

import java.text.NumberFormat;

import javax.swing.table.AbstractTableModel;

/**
 * Shows a list of motion inputs
 * in a table.
 * 
 *  
 */

public class OspeMotionDataTableModel extends AbstractTableModel {

    /**
     * Set by updateFromProject, which the constructor calls before any other method can run.
     */
    OspeMotionInputs mis = null;

    public OspeMotionDataTableModel(OspeProjectData pd) {
        updateFromProject(pd);
    }

    public int getColumnCount() {
        return 13;
    }

    public int getRowCount() {
        return mis.size();
    }

    public Object getValueAt(int row, int column) {
        // Cells outside the data range yield null.
        if (row < 0 || row >= mis.size())
            return null;

        if (column < 0 || column > this.getColumnCount())
            return null;

        // A new formatter for the default locale is made for each cell and keeps at most six
        // fraction digits, so 0.1234567 is shown as 0.123457.
        java.text.NumberFormat formatter = java.text.NumberFormat
                .getInstance();
        formatter.setMaximumFractionDigits(6);

        OspeMotionInput dat = mis.get(row);
        
        double mass=0;
        double forceX=0;
        double forceY=0;
        double forceZ=0;
        // With an external guide, friction is added to the X force when the target position is
        // greater than the start position and is subtracted otherwise. For example, extFX 10 and
        // extFFr 2 give 12 when moving forward and 8 when moving back or standing still. The Y and
        // Z forces are zero in this case.
        if(dat.getLoadInput().isUseExternalGuide()){
            mass = dat.getLoadInput().getExtM();
            if(dat.getSTo()>dat.getSFrom()){
                forceX = dat.getLoadInput().getExtFX() + dat.getLoadInput().getExtFFr();
            }else{
                forceX = dat.getLoadInput().getExtFX() - dat.getLoadInput().getExtFFr();
            }
            forceY = 0;
            forceZ = 0;
        }else{
            mass = dat.getLoadInput().getMass();
            forceX = dat.getLoadInput().getForceX();
            forceY = dat.getLoadInput().getForceY();
            forceZ = dat.getLoadInput().getForceZ();
        }
        

        switch (column) {
        case 0:
            // Rows are numbered from 1 for display, while the row index starts at 0.
            return "" + (row + 1);
        case 1:
            return formatter.format(dat.getSTo());
        case 2:
            // Travel is signed: a move from 100 to 40 shows as -60.
            return formatter.format(dat.getSTo() - dat.getSFrom() );
        case 3:
            return formatter.format(dat.getT());
        case 4:
            return formatter.format(dat.getTAcc());
        case 5:
        	return formatter.format(dat.getPause());
        case 6:
            // Speed, acceleration and acceleration distance are shown as magnitudes, so the
            // direction of travel does not change their sign.
            return formatter.format(Math.abs(dat.getVMax()));
        case 7:
            return formatter.format(Math.abs(dat.getAMax()));
        case 8:
            return formatter.format(Math.abs(dat.getSAcc()));
        case 9:
            return formatter.format(mass);
        case 10:
            return formatter.format(forceX);
        case 11:
            return formatter.format(forceY);
        case 12:
            return formatter.format(forceZ);
        default:
            return "-";
        }
    }

    public String getColumnName(int columnIndex) {
        String colName = "XXX";
        switch (columnIndex) {
        case 0:
            colName = "";
            break;
        case 1:
            colName = OspeMotionDataPanel.S + " " + OspeMotionDataPanel.UNIT_MM;
            break;
        case 2:
            colName = OspeMotionDataPanel.L + " " + OspeMotionDataPanel.UNIT_MM;
            break;
        case 3:
            colName = OspeMotionDataPanel.T_TOT + " " + OspeMotionDataPanel.UNIT_S;
            break;
        case 4:
            colName = OspeMotionDataPanel.T_ACC + " " + OspeMotionDataPanel.UNIT_S;
            break;
        case 5:
        	colName = OspeMotionDataPanel.PAUSE + " " + OspeMotionDataPanel.UNIT_S;
        	break;
        case 6:
            colName = OspeMotionDataPanel.V_MAX + " " + OspeMotionDataPanel.UNIT_M_S;
            break;
        case 7:
            colName = OspeMotionDataPanel.A_MAX + " " + OspeMotionDataPanel.UNIT_M_S2;
            break;
        case 8:
            colName = OspeMotionDataPanel.S_ACC + " " + OspeMotionDataPanel.UNIT_MM;
            break;
        case 9:
            colName = OspeMotionDataPanel.M_KG;
            break;
        case 10:
            colName = OspeMotionDataPanel.FX_N;
            break;
        case 11:
            colName = OspeMotionDataPanel.FY_N;
            break;
        case 12:
            colName = OspeMotionDataPanel.FZ_N;
            break;
        default:
            return "XXX";
        }
        // Swing renders header text that starts with html tags as HTML.
        return "<html>"+colName+"</html>";
    }

    public void updateFromProject(OspeProjectData pd) {
        // Only the list reference is replaced here, and no table change event is fired in this
        // method.
        this.mis = pd.getMotionInputs();
    }
}
