# Runs one spider method for the app's testSpider call; each test_* returns [data_json, error].
import json

from proxy_handler import error_text, new_spider, read_source

try:
    text_type = unicode
except NameError:
    text_type = str


def run(source, is_code, extend, method, *args):
    """source is spider code when is_code, else its api URL."""
    try:
        spider = new_spider(source if is_code else read_source(source), extend)
        data = getattr(spider, method)(*args)
        if not isinstance(data, (text_type, bytes)):
            data = json.dumps(data, ensure_ascii=False)
        if isinstance(data, bytes):
            data = data.decode('utf-8')
        return [data, None]
    except Exception:
        return [None, error_text()]


def test_home_content(source, is_code, extend):
    return run(source, is_code, extend, 'homeContent', True)


def test_home_video_content(source, is_code, extend):
    return run(source, is_code, extend, 'homeVideoContent')


def test_category_content(source, tid, pg, is_code, extend):
    return run(source, is_code, extend, 'categoryContent', tid, pg, True, {})


def test_detail_content(source, ids, is_code, extend):
    return run(source, is_code, extend, 'detailContent', [ids])


def test_search_content(source, key, pg, is_code, extend):
    return run(source, is_code, extend, 'searchContent', key, False, pg)


def test_player_content(source, flag, video_id, vip_flags, is_code, extend):
    return run(source, is_code, extend, 'playerContent', flag, video_id, json.loads(vip_flags))


def test_get_name(source, is_code):
    return run(source, is_code, '', 'getName')
