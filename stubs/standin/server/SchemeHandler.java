package standin.server;

public class SchemeHandler {
    private final State st;

    SchemeHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
    }
}
