/*
 * Builds a fixed-size launcher window whose three buttons sit in a transparent panel over a custom
 * background panel. The constructor's order matters: the buttons are set up first, then laid out
 * on the panel, and only then is the frame configured and shown. Every button shares the same
 * handler logic, which may start an external program and then always ends the JVM.
 */
package misc;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class Starter extends JFrame
{
    private static final long serialVersionUID = 1L;

    private JButton startCD  = new JButton("Run from CD");
    private JButton install  = new JButton("Install on Computer");    
    private JButton cancel   = new JButton("Cancel");    

    
    public Starter()
    {
      // initFrame makes the window visible, so the buttons and panel must already be built and
      // added before it runs.
      initButtons();
      initPanel();
      initFrame();      
    }
        
    private void initButtons()
    {      
      startCD.setPreferredSize(new Dimension(180,30));
      startCD.addActionListener(new ActionHandler());                    
      install.setPreferredSize(new Dimension(180,30));
      install.addActionListener(new ActionHandler());                    
      cancel.setPreferredSize(new Dimension(180,30));
      cancel.addActionListener(new ActionHandler());      
    }
    
    private void initPanel()
    {      
      setContentPane(new BackgroundPanel());
      Container contentPane=getContentPane();
      // With a null layout, components get no automatic size, so the panel only appears because of
      // its explicit bounds below.
      contentPane.setLayout(null);

      JPanel panel = new JPanel();           
      // The panel's default flow layout fits one 180-wide button per row. With 5-pixel gaps, the
      // height is 5+30+5+30+5+30+5 = 110, which fits within 120.
      panel.setBounds(30, 130, 180, 120);
      panel.setOpaque(false);

      panel.add(startCD);
      panel.add(install);      
      panel.add(cancel);      

      contentPane.add(panel);
    }

    private void initFrame()
    {     
      try
      {
        // On an IOException, the frame keeps its default icon and startup continues.
        setIconImage(ImageIO.read(Starter.class.getResource("el.gif")));
      }
      catch (IOException e) { System.out.println("icon not found"); }
            
      setResizable(false);
      setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      setLocation(100,100);
      setSize(520,545);
      setVisible(true);
    }
        
    // ***************************************************************    
    // Event Handler
    // ***************************************************************
    
    class ActionHandler implements ActionListener
    {
      @Override
      public void actionPerformed(ActionEvent ev)
      {
        // The sender is matched by identity against the button fields, so any handler instance
        // could serve all three buttons.
        JButton source = (JButton) ev.getSource();
        if (source==startCD)
        {          
          // The relative path is resolved against the process's working directory. The JVM exits
          // right after the launch attempt, whether it succeeded or failed, without waiting for
          // the child process.
          try { Runtime.getRuntime().exec(".\\EL-sizing.bat"); }
          catch (IOException e) { System.out.println(e); }
          System.exit(0);
        }
        else if (source==install)
        {          
          try { Runtime.getRuntime().exec("EL-sizing\\Setup_EL-sizing.exe"); }
          catch (IOException e) { System.out.println(e); }
          System.exit(0);
        }        
        else if (source==cancel) 
        {
          System.exit(0);
        }        
      }
    }
    
    /** 
    * main Method, start the application.
    */
    public static void main(String args[])
    {
      try {
        // Any failure here is ignored, and the default look and feel remains.
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      } catch (Exception e) {}        
      new Starter();
    }
  
}
