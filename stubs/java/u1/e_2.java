// Stand-in for the task library's failure listener interface (outside code under a short name).
package u1;

public interface e_2 {
    void d(Exception exception);
}
