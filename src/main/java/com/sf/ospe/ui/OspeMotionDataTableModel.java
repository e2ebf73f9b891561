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
     * Replaced by updateFromProject; getRowCount and getValueAt assume it is non-null.
     */
    OspeMotionInputs mis = null;

    public OspeMotionDataTableModel(OspeProjectData pd) {
        updateFromProject(pd);
    }

    public int getColumnCount() {
        // Must match cases 0 to 12 in getValueAt and getColumnName.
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

        // Formats in the default locale with at most 6 fraction digits, so 0.1234567 shows as
        // 0.123457 in an English locale.
        java.text.NumberFormat formater = java.text.NumberFormat
                .getInstance();
        formater.setMaximumFractionDigits(6);

        OspeMotionInput dat = mis.get(row);
        
        double mass=0;
        double forceX=0;
        double forceY=0;
        double forceZ=0;
        // With an external guide, friction is added when moving towards a larger position and
        // subtracted otherwise, including zero travel. ExtFX 10 with friction 2 gives 12 forward
        // and 8 backward. Y and Z forces are then 0.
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
            // Rows are numbered from 1 for display.
            return "" + (row + 1);
        case 1:
            return formater.format(dat.getSTo());
        case 2:
            // Signed travel: moving from 100 to 40 shows -60.
            return formater.format(dat.getSTo() - dat.getSFrom() );
        case 3:
            return formater.format(dat.getT());
        case 4:
            return formater.format(dat.getTAcc());
        case 5:
        	return formater.format(dat.getPause());
        case 6:
            // Columns 6 to 8 show magnitudes only, dropping the sign of direction.
            return formater.format(Math.abs(dat.getVMax()));
        case 7:
            return formater.format(Math.abs(dat.getAMax()));
        case 8:
            return formater.format(Math.abs(dat.getSAcc()));
        case 9:
            return formater.format(mass);
        case 10:
            return formater.format(forceX);
        case 11:
            return formater.format(forceY);
        case 12:
            return formater.format(forceZ);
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
            colName = "Pos [mm]";
            break;
        case 2:
            colName = "l [mm]";
            break;
        case 3:
            colName = "t<sub>tot</sub> [s]";
            break;
        case 4:
            colName = "t<sub>acc</sub> [s]";
            break;
        case 5:
        	colName = "t<sub>break</sub> [s]";
        	break;
        case 6:
            colName = "v<sub>max</sub> [m/s]";
            break;
        case 7:
            colName = "a<sub>max</sub> [m/s<sup>2</sup>]";
            break;
        case 8:
            colName = "l<sub>acc</sub> [mm]";
            break;
        case 9:
            colName = "m [kg]";
            break;
        case 10:
            colName = "F<sub>x</sub>[N]";
            break;
        case 11:
            colName = "F<sub>y</sub>[N]";
            break;
        case 12:
            colName = "F<sub>z</sub>[N]";
            break;
        default:
            return "XXX";
        }
        // The HTML wrapper makes the sub and sup tags render in the header.
        return "<html>"+colName+"</html>";
    }

    public void updateFromProject(OspeProjectData pd) {
        // Fires no table event, so views are not told the rows changed.
        this.mis = pd.getMotionInputs();
    }
}
