/*
 * Reads the image once, when the panel is built, and draws it on each repaint after the default
 * painting; if reading throws IOException the field stays null and only the plain panel is
 * painted.
 */
package misc;

import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Content pane of the launcher: paints the background image that lies beside the Starter class.
 */
public class BackgroundPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private Image background = null;

    public BackgroundPanel()
    {
      try
      {
        background = ImageIO.read(Starter.class.getResource("background.jpg"));
      }
      catch (IOException e) { System.out.println("background not found"); }
    }

    @Override
    protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      if (background != null)
      {
        // Scaled to the panel's current width and height, so the image stretches with every
        // resize.
        g.drawImage(background, 0, 0, getWidth(), getHeight(), this);
      }
    }
}
