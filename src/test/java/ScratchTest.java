import org.junit.Test;

public class ScratchTest {
    @Test
    public void explore() {
        DressupDolls2 m = Phone.start();
        Phone.waitForScreen(1);
        Phone.press('5');
        Phone.waitForScreen(2);
        Phone.press('5');
        Phone.waitForScreen(20);
        m.mainCanvas.playerName = "Ann"; m.mainCanvas.playerEmail = "a@b";
        Phone.press('2', '5');
        Phone.waitForScreen(3);
        Phone.press('5');
        Phone.waitFor("game", () -> m.display.getCurrent() == m.introCanvas && m.introCanvas.subState == 1);
        Phone.press('#');
        Phone.waitFor("doll 2", () -> m.introCanvas.style == 2 && m.introCanvas.subState == 1);
        System.out.println("state " + m.introCanvas.state + " sub " + m.introCanvas.subState);
        Phone.press('#');
        Phone.pause(500);
        System.out.println("state " + m.introCanvas.state + " sub " + m.introCanvas.subState + " screen " + DressupDolls2.screenCode + " progress " + m.introCanvas.progress);
    }
}
