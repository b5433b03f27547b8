import static org.junit.Assert.*;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class tourhanoinrTest {
  tourhanoinr f;

  private void lance() { // la fenêtre ouverte par main
   tourhanoinr.main(new String[0]);
   for (Frame fr:Frame.getFrames())
    if (fr.isVisible()&&fr instanceof tourhanoinr) f=(tourhanoinr)fr;
  }

  private void ok(String s) throws Exception { // tape s, appuie sur Ok, attend la fin
   SwingUtilities.invokeAndWait(() -> {f.tn.setText(s); f.ok.doClick();});
   tourhanoinr.thr.join();
  }

  private void resolu(int n) { // les n disques sur la tour de droite
   int e[]=new int[n];
   for (int i=0;i<n;i++) e[i]=n-i;
   // ptr holds the disk count of each tower.
   assertArrayEquals(new int[]{0,0,n}, f.ptr);
   assertArrayEquals(new int[n], f.t[0]);
   assertArrayEquals(new int[n], f.t[1]);
   assertArrayEquals(e, f.t[2]);
  }

  @After public void ferme() { if (f!=null) f.dispose(); }

  @Test public void demarre() {
   lance();
   assertEquals("Tours de Hanoï - version non récursive", f.getTitle());
   assertEquals(4, f.n);
   assertArrayEquals(new int[]{4,0,0}, f.ptr);
   assertArrayEquals(new int[]{4,3,2,1}, f.t[0]);
  }

  @Test public void resout() throws Exception { // n impair puis pair, puis Ok pendant l'animation
   lance();
   for (int n:new int[]{3,2}) { ok(""+n); resolu(n); }
   SwingUtilities.invokeAndWait(() -> {f.tn.setText("3"); f.ok.doClick();});
   // Keep the first thread, because the next Ok click replaces thr.
   Thread a=tourhanoinr.thr;
   while (f.ptr[0]==3) Thread.sleep(10); // premier déplacement fait
   SwingUtilities.invokeLater(() -> {f.tn.setText("2"); f.ok.doClick();});
   a.join(500); assertFalse(a.isAlive()); // l'ancienne résolution est arrêtée
   // The empty task runs after the click posted with invokeLater, so thr already holds the new
   // solving thread before the join.
   SwingUtilities.invokeAndWait(() -> {}); tourhanoinr.thr.join(); resolu(2);
  }

  @Test public void nInvalide() throws Exception {
   // "abc" must be refused: the field goes back to the last valid count and the one-disk solution
   // stays.
   lance(); ok("1"); ok("abc");
   assertEquals("1", f.tn.getText());
   resolu(1);
  }
}
