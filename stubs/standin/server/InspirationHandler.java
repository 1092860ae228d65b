package standin.server;

public class InspirationHandler {
    private final State st;

    InspirationHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
    }
}
