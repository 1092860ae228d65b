package standin.server;

public class FriendHandler {
    private final State st;

    FriendHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
    }
}
