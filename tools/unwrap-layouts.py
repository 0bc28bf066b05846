#!/usr/bin/env python3
"""Copies res/ (argument 1) to a build folder (argument 2) for aapt. A data-bound layout (root
<layout>) loses its <layout> wrapper and <data> block, as the data binding compiler does, and its
namespaces move to the view inside. The binding tags (layout/<name>_0, binding_N) that the binding
classes read are written in the layouts themselves."""
import re
import shutil
import sys
from pathlib import Path

src, dst = Path(sys.argv[1]), Path(sys.argv[2])
shutil.rmtree(dst, ignore_errors=True)
shutil.copytree(src, dst)
for f in dst.glob('layout*/*.xml'):
    text = f.read_text(encoding='utf-8')
    m = re.search(r'<layout\b([^>]*)>', text)
    if not m:
        continue
    body = text[m.end():text.rindex('</layout>')]
    body = re.sub(r'<data\b.*?</data>|<data\b[^>]*/>', '', body, count=1, flags=re.S)
    body = re.sub(r'<(?![!?/])[\w.:]+', lambda e: e.group(0) + m.group(1), body, count=1)
    f.write_text(text[:m.start()] + body.strip() + '\n', encoding='utf-8')
