/*
 * Animates a non-recursive Towers of Hanoi solution in a Swing window. Pressing Ok stops any
 * running solver thread, reads n, rebuilds the pegs and starts a new thread whose run calls
 * deplace. deplace alternates two steps: it moves the smallest disc one peg in a fixed direction,
 * then makes the single legal move that does not involve it, pausing a second after each step. The
 * solver thread and the Dessin canvas share t and ptr.
 */
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class tourhanoinr extends JFrame
 implements ActionListener, Runnable {
  final static long serialVersionUID=220829L;
  Image img;
  Graphics gimg;
  int wimg, himg, w, h, n, wt[];
  JTextField tn;
  JButton ok;
  Dessin d;
  boolean bdeplace;
  static Thread thr;
  /**
   * t[p] lists peg p's disc sizes from bottom to top, with 0 for an empty slot; ptr[p] is its disc
   * count and next free index.
   */
  int t[][], ptr[];

  public tourhanoinr(String titre) {
   super(titre);
   setBackground(Color.WHITE);
   setFont(new Font("sans-serif", Font.PLAIN, 10));
   setLayout(new BorderLayout());
   JPanel pn=new JPanel(); add(pn,"North");
   pn.setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.BLACK));
   pn.add(new JLabel("n =")); n=4;
   pn.add(tn=new JTextField("4",4));
   pn.add(ok=new JButton("Ok")); ok.addActionListener(this);
   // ptr must exist before init fills it.
   ptr=new int[3]; init(n);
   add(d=new Dessin(), "Center");
  }

  private void init(int n) {
   // All n discs start on peg 0, largest first: for n=3, t[0] is {3,2,1}.
   ptr[0]=n; ptr[1]=ptr[2]=0;
   t=new int[3][n];
   for (int i=0;i<n;i++) {
    t[0][i]=n-i; t[1][i]=t[2][i]=0;
   }
   bdeplace=false;
  }

  public void run() { // appelée lorsqu'on appuie sur le bouton ok
   while(bdeplace) {
    d.repaint(); deplace(); bdeplace=false;
   }
  }

  private void affiche(long temps) {
   d.repaint(); try{Thread.sleep(temps);} catch(InterruptedException e){}
  }

  private void deplace() {
   if (bdeplace&&n>0) {
    int i=0, j;
    // A step of 1 for even n or 2 for odd n makes the tower end on peg 2; with n=1 the disc goes
    // straight from peg 0 to peg 2.
    j=(n%2==0?1:2);
    dep:
    while(bdeplace&&ptr[2]<n) {
     i=(i+j)%3;
     t[i][ptr[i]++]=t[(i+(3-j))%3][--ptr[(i+(3-j))%3]];
     t[(i+(3-j))%3][ptr[(i+(3-j))%3]]=0;
     affiche(1000L);
     if (!bdeplace||ptr[2]>=n) break dep;
     boolean b=true;
     int i1=0, i2=1;
     deplace2:
     while(b) {
      if (i1==i||ptr[i1]==0) {
       i1++; i2=(i1+1)%3; continue deplace2;        
      }
      // A target is skipped when its top disc is smaller than the source's top disc.
      if (ptr[i2]!=0&&(t[i2][ptr[i2]-1]<t[i1][ptr[i1]-1])) {
       i2=(i2+1)%3; if (i2==i1) {i1=(i1+1)%3; i2=(i1+2)%3;} continue deplace2;
      }
      t[i2][ptr[i2]++]=t[i1][--ptr[i1]]; t[i1][ptr[i1]]=0;
      b=false;
     }
     // The second move never touches the smallest disc's peg, so the remaining peg is where the
     // smallest disc sits.
     i=3-i1-i2;
     affiche(1000L);
    }
   }
  }

  public void actionPerformed(ActionEvent e) {
   if (e.getSource()!=ok) return; // ne doit pas arriver
   bdeplace=false; // arrête la résolution en cours avant de changer n et les tours
   // interrupt wakes the solver from its sleep, and join waits for it so that init does not
   // rewrite the arrays while it runs.
   if (thr!=null) try{thr.interrupt(); thr.join();} catch(InterruptedException ex) {}
   // Unparsable text keeps the previous n, which is then written back to the field.
   try{n=Integer.parseInt(tn.getText());} catch(NumberFormatException nfe) {}
   tn.setText(Integer.toString(n));
   init(n); d.repaint();
   try { Thread.sleep(1000L);
         bdeplace=true; (thr=new Thread(this)).start(); // lance la résolution
       } catch (InterruptedException ex) {}
  }

  protected class Dessin extends Canvas {
   final static long serialVersionUID=200425;

   public void update(Graphics g) { paint(g); }

   public void paint(Graphics g) {
    w=getWidth(); h=getHeight();
    if (img==null||w!=wimg||h!=himg) {
     wimg=w; himg=h;
     img=createImage(w,h); gimg=img.getGraphics();
     wt=new int[3];
     // For a width of 400, nbt1 is 62 and the pegs sit at x = 72, 196 and 320.
     int nbt1=(w-25)/6; // largeur max
     wt[0]=10+nbt1;
     wt[1]=wt[0]+2*nbt1;
     wt[2]=wt[1]+2*nbt1;
    }
    gimg.setColor(Color.WHITE); // fond
    gimg.fillRect(0,0,w,h); // efface l'image précédente
    gimg.setColor(Color.BLACK);
    gimg.fillRect(5,h-10,w-10,5); // base
    for (int i=0;i<3;i++) {
     gimg.setColor(Color.BLACK);
     gimg.fillRect(wt[i]-1,80,2,h-90); // tour
     gimg.setColor(Color.RED);
     for (int j=0;j<n&&t[i][j]!=0;j++) // les disques de diamètre décroissant
      gimg.fillRect(wt[i]-5*t[i][j],h-20-10*j,10*t[i][j],10);
    }
    g.drawImage(img,0,0,this);
   }
  }

  public static void main(String[] args) {
   tourhanoinr d=new tourhanoinr("Tours de Hanoï - version non récursive");
   d.setDefaultCloseOperation(EXIT_ON_CLOSE);
   d.setSize(400,200); d.setVisible(true);
  }
}
