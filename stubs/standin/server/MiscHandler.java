package standin.server;

public class MiscHandler {
    private final State st;

    MiscHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
    }
}
