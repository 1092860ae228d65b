/*
 * Test guard: the app ends its process with System.exit (ExitDialog.exitApplication, reached from the
 * exit dialog and from HomeApplication's crash handler). Under the tests that would end the one JVM
 * all tests share, so a security manager turns the exit into an exception and remembers its status.
 */
package standin;

import com.nd.tq.home.im.GlobalVariable;

import java.security.Permission;

public final class NoExit {
    private NoExit() {
    }

    /** Thrown where the app calls System.exit. */
    public static final class ExitCalled extends SecurityException {
        private static final long serialVersionUID = 1L;

        ExitCalled(int status) {
            super("System.exit(" + status + ")");
        }
    }

    /** Lives in the JVM's own class loader, so one guard serves every Robolectric sandbox. */
    public static final class Guard extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        /** An exit the app's code asks for throws; the test runner's own exit at the end goes through. */
        @Override
        public void checkExit(int status) {
            for (StackTraceElement e : new Throwable().getStackTrace()) {
                if (e.getClassName().startsWith("com.nd.")) {
                    System.setProperty("standin.exit", String.valueOf(status));
                    throw new ExitCalled(status);
                }
            }
        }
    }

    /** Keeps System.exit from ending the JVM from now on (once a JVM). */
    @SuppressWarnings("removal")
    public static synchronized void install() {
        if (System.getSecurityManager() == null) {
            try {
                System.setSecurityManager((SecurityManager) Class
                        .forName(Guard.class.getName(), true, ClassLoader.getSystemClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The status of the last System.exit the app called since the last call of this (null if none). */
    public static Integer takeStatus() {
        String status = (String) System.getProperties().remove("standin.exit");
        return status == null ? null : Integer.valueOf(status);
    }

    /**
     * After the app's exit (in this test or an earlier one) it goes on as a new process of it would:
     * the exit is forgotten and auto-login is on, as GlobalVariable starts (ExitDialog.exitApplication
     * and logouts turn it off; a resumed screen group then exits again).
     */
    public static void newProcess() {
        takeStatus();
        GlobalVariable.getInstance().setAutoLoginEnabled(true);
    }
}
