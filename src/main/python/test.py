# The app's Python checks, called through the method channel (executeCode, pythonCall).
import sys

from proxy_handler import FLAGS, error_text

try:
    from StringIO import StringIO
except ImportError:
    from io import StringIO


def execute_code(code):
    """Runs code as a script; returns what it printed, followed by its error if it failed."""
    out = StringIO()
    stdout, sys.stdout = sys.stdout, out
    try:
        exec(compile(code, '<code>', 'exec', FLAGS, True), {'__name__': '__main__'})
    except Exception:
        out.write(error_text() + '\n')
    finally:
        sys.stdout = stdout
    return out.getvalue()


def get_python_version():
    return sys.version
