package hello.hongbaoqiangguang.callback;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

class PrintCallback extends BaseCallback {
    final StatsClient client;

    PrintCallback(final StatsClient client){
        super();
        this.client = client;
    }
    /**
     * Writes the result's string form to standard output; a null result throws
     * NullPointerException.
     */
    @Override
    public void onSuccess(Object result) {
        System.out.println(result.toString());
    }
}
