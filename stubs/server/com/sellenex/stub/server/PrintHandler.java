// Stand-in for the warehouse server's WmsApi SwPickingNewAndroidWeb calls: the ToB packages
// still waiting for their delivery document to be printed.
package com.sellenex.stub.server;

final class PrintHandler implements StubServer.Handler {
    private final StubServer s;

    PrintHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        switch (c.key) {
            case "SwPickingNewAndroidWeb/GetToBPackageList":
                return s.data.unprinted(BaseInfoHandler.stock(s.data, c).stockId);
            default:
                throw StubServer.unknown(c);
        }
    }
}
