#!/usr/bin/env python3
"""Stand-in for the app's two servers, which can't be had here: the ad server
(GET /app/getAds?appKey=KEY answers data/ads/KEY.json) and the store listing
(GET /store/apps/details?id=PACKAGE answers data/listing/PACKAGE.html), plus the files that
their answers point at (/logo/NAME, /privacy). "{base}" in a data file becomes this server's
address. An unknown key or package is not found (404). Listens on 127.0.0.1 only.

    python3 stubs/server/server.py [port]      (default 8765)
"""
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
ROUTES = {
    "/app/getAds": ("appKey", "ads", ".json", "application/json"),
    "/store/apps/details": ("id", "listing", ".html", "text/html"),
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path in ROUTES:
            param, folder, ext, kind = ROUTES[url.path]
            name = parse_qs(url.query).get(param, [""])[0] + ext
        elif url.path == "/privacy":
            folder, name, kind = "", "privacy.html", "text/html"
        elif url.path.startswith("/logo/"):
            folder, name, kind = "logo", url.path[len("/logo/"):], "image/png"
        else:
            return self.answer(404, b'{"isError":true}', "application/json")
        path = os.path.join(DATA, folder, os.path.basename(name))
        if not os.path.isfile(path):
            return self.answer(404, b'{"isError":true}', "application/json")
        with open(path, "rb") as f:
            body = f.read()
        if kind != "image/png":
            body = body.replace(b"{base}", ("http://%s:%d" % self.server.server_address).encode())
        self.answer(200, body, kind)

    def answer(self, status, body, kind):
        self.send_response(status)
        self.send_header("Content-Type", kind + ("" if kind == "image/png" else "; charset=utf-8"))
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print("Server stand-in on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
