#!/usr/bin/perl
# Rewrites an AAR's res/ (in place) from aapt2-only syntax to what aapt v1 accepts:
#  <id name="x"/>                       -> <item type="id" name="x"/>
#  <attr format="f" name="android:x"/>  -> <attr name="android:x"/>   (aapt v1: "already defined")
#  <macro name="m">v</macro> + @macro/m -> v inlined, macro dropped
#  <dimen name="d">30%</dimen>          -> <item name="d" type="dimen">30%</item>  (fractions)
#  ="@id/x" outside values/              -> ="@+id/x"  (aapt v1 has no forward references to ids)
use strict; use warnings; use File::Find;
my $res = shift or die "usage: $0 res-dir\n";
my (@files, %macro);
find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);
for my $f (@files) {
  next unless $f =~ m{/values[^/]*/[^/]+\.xml$};
  open my $in, '<', $f or die; local $/; my $s = <$in>; close $in;
  while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}sg) { $macro{$1} = $2; }
}
for my $f (@files) {
  open my $in, '<', $f or die; local $/; my $s = <$in>; close $in;
  my $o = $s;
  $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  $s =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  $s =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  $s =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
  $s =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}sg;
  $s =~ s{<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  $s =~ s{="\@id/}{="\@+id/}g unless $f =~ m{/values[^/]*/};
  1 while $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : die "unknown macro $1 in $f\n"}ge;
  if ($s ne $o) { open my $out, '>', $f or die; print $out $s; close $out; }
}
