# The forecasting server's stand-in: to the users its file lists, one response of vehicles per asked route.
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer

data = json.load(open(sys.argv[2]))


class Handler(BaseHTTPRequestHandler):
	def do_POST(self):
		request = json.loads(self.rfile.read(int(self.headers['Content-Length'])))
		listed = request.get('tdsUser') in data['users']
		self.send_response(200 if listed else 403)
		self.end_headers()
		if listed:
			self.wfile.write(json.dumps([{'vehiclesOnRoute': [v for v in data['vehicles'] if v['routeId'] == route]}
					for route in request['routes']]).encode())


server = HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
print(server.server_port, flush=True)
server.serve_forever()
