"""Stand-in for the app's backend: answers its six form POSTs from data.json (read once;
claims and spent coins/points live in memory) and serves img/. On 127.0.0.1, port from the
argument or PORT, default 8080: python3 stubs/server/server.py [PORT]
"""
import datetime
import json
import math
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
PAGE = 4
BASE = ''


def ok(data, msg='成功'):
    return {'code': '1', 'msg': msg, 'data': data}


def fail(msg):
    return {'code': '0', 'msg': msg}


def full(x):
    """Makes every path (a string starting with /) a URL on this server."""
    if isinstance(x, dict):
        return {k: full(v) for k, v in x.items()}
    if isinstance(x, list):
        return [full(v) for v in x]
    return BASE + x if isinstance(x, str) and x.startswith('/') else x


def num(s, default=0.0):
    try:
        return float(s)
    except (TypeError, ValueError):
        return default


def fmt(x):
    return ('%.2f' % x).rstrip('0').rstrip('.')


SORTS = {'1': ('salecount', True), '2': ('price', False), '3': ('price', True), '4': ('date', True)}


def get_object_list(q):
    goods = [dict(g, alltitle=g['title']) for g in DATA['goods']]
    tj = [g for g in goods if g['tj']]
    if q.get('pxtype') in SORTS:
        key, rev = SORTS[q['pxtype']]
        goods.sort(key=lambda g: g[key], reverse=rev)
    p = max(int(num(q.get('p'), 1)), 1)
    return ok(dict(DATA['page'], list=goods[(p - 1) * PAGE:p * PAGE],
                   tjlist=tj))


def distance(shop, lat, lng):
    if lat is None or lng is None:
        return None
    p1, p2 = math.radians(lat), math.radians(shop['lat'])
    a = (math.sin((p2 - p1) / 2) ** 2
         + math.cos(p1) * math.cos(p2) * math.sin(math.radians(shop['lng'] - lng) / 2) ** 2)
    return 2 * 6371000 * math.asin(math.sqrt(a))


def juli(m):
    if m is None:
        return ''
    return '%dm' % round(m) if m < 1000 else '%.1fkm' % (m / 1000)


def tickets_of(sid):
    return [dict(t, bid=pid) for pid, t in DATA['tickets'].items() if t['shopid'] == sid]


def get_shop_info_ticket(q):
    sid = q.get('shopid', '')
    shop = DATA['shops'].get(sid)
    if shop is None:
        return fail('店铺不存在')
    lat, lng = num(q.get('lat'), None), num(q.get('lng'), None)
    near = []
    for oid, o in DATA['shops'].items():
        if oid != sid:
            low = min(tickets_of(oid), key=lambda t: t['price'], default={'price': 0, 'outprice': 0})
            near.append(dict(allshopname=o['shopname'], alltitle=o['ftitle'], price=low['price'],
                             outprice=low['outprice'], logo=o['logo'], shopid=oid,
                             label=o['label'], m=distance(o, lat, lng)))
    if lat is not None and lng is not None:
        near.sort(key=lambda n: n['m'])
    for n in near:
        n['juli'] = juli(n.pop('m'))
    return ok(dict(shop, shopid=sid, shareimg=shop['logo'], videourl=shop.get('videourl', ''),
                   videoimg=shop.get('videoimg', ''), commentcount=len(shop['commentlist']),
                   price=min([t['price'] for t in tickets_of(sid)] or [0]),
                   julistr=juli(distance(shop, lat, lng)), nearlist=near,
                   itemlist=[dict(t, cut=fmt(t['outprice'] - t['price']),
                                  discount=fmt(t['price'] * 10.0 / t['outprice']))
                             for t in tickets_of(sid)]))


def get_shop_coupon_list(q):
    user = DATA['users'].get(q.get('uid', ''), {'coupons': {}})
    mine = {c: h for h, c in user['coupons'].items()}
    return ok([dict(c, id=cid, havetype=1 if cid in mine else 0, cptkid=mine.get(cid, '0'))
               for cid, c in DATA['coupons'].items() if c['shopid'] == q.get('sid')])


def get_coupon_stcok(q):
    user = DATA['users'].get(q.get('uid', ''))
    cid = q.get('cid', '')
    coupon = DATA['coupons'].get(cid)
    if user is None:
        return fail('请先登录')
    if coupon is None:
        return fail('优惠券不存在')
    if cid in user['coupons'].values():
        return fail('已领取过该优惠券')
    if coupon['stock'] <= 0:
        return fail('优惠券已领完')
    coupon['stock'] -= 1
    ids = [int(h) for u in DATA['users'].values() for h in u['coupons']]
    user['coupons'][str(max(ids + [100]) + 1)] = cid
    return {'code': '1', 'msg': '领取成功'}


def get_buy_item_one(q):
    pid = q.get('pid', '')
    t = DATA['tickets'].get(pid)
    if t is None:
        return fail('商品不存在')
    user = DATA['users'].get(q.get('uid', ''), {'points': 0, 'coins': 0, 'coupons': {}})
    mine = {h: c for h, c in user['coupons'].items()
            if DATA['coupons'][c]['shopid'] == t['shopid']}  # held-coupon id: coupon id
    use = q.get('useid', '')
    day = lambda d: str(datetime.date.today() + datetime.timedelta(days=d))
    return ok(dict(t, pid=pid, cut=fmt(t['outprice'] - t['price']),
                   num=min(max(int(num(q.get('num'), 0)), t['minlimit']), t['maxlimit']),
                   datelist=[day(d) for d in range(5)] if t['needdate'] == 1 else [],
                   havecoupon=1 if mine else 0, cpstkid=int(use) if use in mine else 0,
                   yhprice=fmt(DATA['coupons'][mine[use]]['price']) if use in mine else '0',
                   allintegral=user['points'], usergold=user['coins'],
                   pft=dict(t['pft'], uuaid=pid, begintime=day(0), endtime=day(t['days']))))


def check_pay_order(q):
    user = DATA['users'].get(q.get('uid', ''))
    if user is None:
        return fail('用户不存在')
    try:
        orders = json.loads(q.get('buystr', ''))
    except ValueError:
        return fail('订单数据有误')
    owed, points, used = 0.0, 0, []
    for o in orders:
        for it in o.get('itemlist', []):
            t = DATA['tickets'].get(str(it.get('pid')))
            if t is None:
                return fail('商品不存在')
            owed += t['price'] * int(num(it.get('num'), 0))
        cid = str(o.get('cid', 0))
        if cid in user['coupons']:
            owed -= DATA['coupons'][user['coupons'][cid]]['price']
            used.append(cid)
        points += int(num(o.get('int'), 0))
    if points > user['points']:
        return fail('积分不足')
    owed = max(owed - points / 100.0, 0)
    if user['coins'] >= owed:
        user['coins'] = round(user['coins'] - owed, 2)
        user['points'] -= points
        for cid in used:
            user['coupons'].pop(cid)
        return ok({'state': '1'}, '支付成功')
    return ok({'state': '2' if user['coins'] > 0 else '0'}, '待支付%s元' % fmt(owed))


ROUTES = {'/getObjectList': get_object_list, '/getShopInfoTicket': get_shop_info_ticket,
          '/getShopCouponList': get_shop_coupon_list, '/getCouponStcok': get_coupon_stcok,
          '/getBuyItemOne': get_buy_item_one, '/checkPayOrder': check_pay_order}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        route = ROUTES.get(self.path.split('?')[0])
        if route is None:
            return self.send(404, b'not found', 'text/plain')
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8')
        q = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        out = json.dumps(full(route(q)), ensure_ascii=False).encode('utf-8')
        self.send(200, out, 'application/json; charset=utf-8')

    def do_GET(self):
        path = os.path.join(HERE, 'img', os.path.basename(self.path))
        if not self.path.startswith('/img/') or not os.path.isfile(path):
            return self.send(404, b'not found', 'text/plain')
        with open(path, 'rb') as f:
            self.send(200, f.read(), 'image/png')

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get('PORT', 8080))
    BASE = 'http://127.0.0.1:%d' % port
    print('backend stand-in on ' + BASE, flush=True)
    HTTPServer(('127.0.0.1', port), Handler).serve_forever()
