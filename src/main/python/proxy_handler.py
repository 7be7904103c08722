# The spider behind the local proxy (/proxy?do=py): set_config, load_spider, handle_proxy.
import __future__
import ast
import json
import os
import sys
import traceback

try:
    from urllib.request import urlopen
except ImportError:
    from urllib2 import urlopen

# Spider and user code are compiled with Python 3's print and string literals on Python 2 too.
FLAGS = __future__.print_function.compiler_flag | __future__.unicode_literals.compiler_flag

config = None
config_dir = ''
spider = None


def set_config(config_json, directory):
    """Keeps the app's config; an api path without a scheme is read from its folder."""
    global config, config_dir
    config = json.loads(config_json)
    config_dir = directory


def error_text():
    """The current exception as one line, such as "NameError: name 'x' is not defined"."""
    return ''.join(traceback.format_exception_only(*sys.exc_info()[:2])).strip()


def read_source(api_url):
    if ':' not in api_url:
        with open(os.path.join(config_dir, api_url), 'rb') as f:
            source = f.read()
    else:
        source = urlopen(api_url).read()
    return source.decode('utf-8')


def new_spider(code, extend):
    """Runs spider source and returns its Spider, initialised with extend."""
    namespace = {'__name__': 'spider'}
    exec(compile(code, '<spider>', 'exec', FLAGS, True), namespace)
    instance = namespace['Spider']()
    instance.init(extend)
    return instance


def load_spider(api_url, extend):
    """Loads the spider at api_url for the proxy: [True, None], or [False, error]."""
    global spider
    try:
        spider = new_spider(read_source(api_url), extend)
        return [True, None]
    except Exception:
        return [False, error_text()]


def handle_proxy(params):
    """params is a dict literal of text; returns localProxy's [status, type, body, headers?, base64?]."""
    if spider is None:
        return [500, 'text/plain', 'No spider loaded']
    node = compile(params, '<params>', 'eval', ast.PyCF_ONLY_AST | FLAGS, True)
    return list(spider.localProxy(ast.literal_eval(node)))
