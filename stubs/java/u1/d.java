// Stand-in for the task library's completion listener interface (outside code under a short name).
package u1;

import tasks.AsyncResult;

public interface d {
    void f(AsyncResult task);
}
