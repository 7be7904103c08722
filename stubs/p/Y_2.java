package p;

/** Stand-in for an appcompat listener of two int events (b, f). */
public interface Y_2 {
    void b(int value);

    void f(int value);
}
