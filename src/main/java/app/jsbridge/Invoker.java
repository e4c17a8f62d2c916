package app.jsbridge;

public interface Invoker<Request, Response> {

    /**
     * Returns the response or the suspension marker; when suspended, the continuation receives the
     * response later.
     */
    Object invoke2(Request request, gSL.is_2<? super Response> continuation);

}
